/*
 * Handles the profile and account settings requests: head-picture upload, reading and writing the
 * notice settings, and password change. Each method fetches CommonService from the inherited
 * repository manager and returns the endpoint's Observable directly. The caller builds the
 * parameter map or the multipart parts.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.NoticeSettingVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MySettingModel extends BaseModel implements NoticeContract.Model {
    public MySettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public final Observable<BaseResponse<String>> uploadHeadPic(Map<String, RequestBody> part, MultipartBody.Part body) {
        // The map carries the named parts and body carries the file part, and both go to
        // uploadHeadPicFile untouched. Unlike the chat audio upload, no domain is registered
        // first, so the request uses whichever mapping is already active.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).uploadHeadPicFile(part,body);
    }

    @Override
    public final Observable<BaseResponse<String>> updateNoticeSetting(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).noticeMsgSetting(requestParams);
    }

    @Override
    public final Observable<BaseResponse<NoticeSettingVo>> getNoticeSetting(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getNoticeSettingInfo(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> updatePassword(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updatePassword(requestParams);
    }
}
