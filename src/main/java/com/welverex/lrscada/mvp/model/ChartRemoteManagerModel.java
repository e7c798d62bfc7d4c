/*
 * Exposes the chat screens' remote operations as RxJava Observables, each one a direct delegation
 * to a CommonService Retrofit endpoint obtained from the repository manager inherited through
 * BaseModel. Callers pass a prepared parameter map, or multipart parts for uploads, and get the
 * endpoint's Observable back unchanged, with no mapping, caching or error handling added here.
 * Four methods first point the "LR_URL" domain of RetrofitUrlManager at the server URL from
 * AppUtils, so that registration happens before the request is built. The other methods rely on
 * whatever mapping is already in place.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.api.service.custom.ChatMsgResponse;
import com.welverex.lrscada.mvp.model.entity.ChatGroupInfoVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.util.AppUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no state of its own and looks up CommonService again through mRepositoryManager on every
 * call, so the factory can create as many instances as it likes.
 */
public class ChartRemoteManagerModel extends BaseModel implements ChatContract.Model {
    public ChartRemoteManagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Unlike the other methods, this result is wrapped in ChatMsgResponse rather than
     * BaseResponse, so subscribers must handle that type. The map supplies the named parts and
     * body supplies the file part, and both are passed unchanged to uploadRadioFile.
     */
    @Override
    public final Observable<ChatMsgResponse<String>> uploadChatFile(Map<String, RequestBody> part, MultipartBody.Part body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).uploadRadioFile(part,body);
    }

    @Override
    public final Observable<BaseResponse<List<ChatVo>>> getChatList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAllContent(requestParams);
    }

    @Override
    public Observable<BaseResponse<List<ChatUserVo>>> getChatUsers(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getImUserList(requestParams);
    }

    @Override
    public Observable<BaseResponse<List<ChatUserVo>>> getOnlineUserChatList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getOnlineUserChatNew(requestParams);
    }

    @Override
    public Observable<BaseResponse<String>> updateGroupInfo(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateGroupInfo(requestParams);
    }

    @Override
    public final Observable<BaseResponse<ChatVo>> sendChatMessage(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addUserChat(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<ChatUserVo>>> getGroupChatUsers(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAllUserList(requestParams);
    }

    @Override
    public final Observable<BaseResponse<ChatGroupInfoVo>> getChatGroupInfo(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getChatGroupInfo(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> deleteChatGroup(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).deleteChatGroup(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> addOrDeleteGroupMembers(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addOrDeleteChatGroupMember(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> countUserChatUnread(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).countUserChatUnread(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> getUserByLoginName(Map<String, Object> requestParams) {
        // Registers the server URL under "LR_URL" as soon as this method is called, not when the
        // returned Observable is subscribed. RetrofitUrlManager keeps this mapping process-wide,
        // so it stays in effect for every later request sent under that domain name, including
        // requests from other methods in this class.
        RetrofitUrlManager.getInstance().putDomain("LR_URL", AppUtils.getServerUrl(MyApplication.getAppContext()));
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserByLoginName(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> getCallNameByTrtcId(Map<String, Object> requestParams) {
        // Refreshes the domain the same way as getUserByLoginName. The server URL is read from the
        // application context on every call, so a changed server address is used from the next
        // call onward.
        RetrofitUrlManager.getInstance().putDomain("LR_URL", AppUtils.getServerUrl(MyApplication.getAppContext()));
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCallNameByTRTCId(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> sendVideoMsg(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).sendVideoMsg(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> recallMessage(Map<String, Object> requestParams) {
        // The caller's map is sent to msgReturn unchanged, so the caller alone decides which keys
        // the recall request carries.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).msgReturn(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> translateText(Map<String, Object> requestParams) {
        // Refreshes the domain before the translation request is built, for the same reason as in
        // getUserByLoginName.
        RetrofitUrlManager.getInstance().putDomain("LR_URL", AppUtils.getServerUrl(MyApplication.getAppContext()));
        return mRepositoryManager.obtainRetrofitService(CommonService.class).userChatFanyiNew(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> uploadChatAudio(Map<String, RequestBody> part, MultipartBody.Part body) {
        // Unlike uploadChatFile, this upload refreshes the domain first and returns a plain
        // BaseResponse<String>.
        RetrofitUrlManager.getInstance().putDomain("LR_URL", AppUtils.getServerUrl(MyApplication.getAppContext()));
        return mRepositoryManager.obtainRetrofitService(CommonService.class).userChatAudioUpload(part,body);
    }
}
