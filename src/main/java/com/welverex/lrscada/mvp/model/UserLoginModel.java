/*
 * Sends the login, logout and app-configuration requests, each method returning the Observable of
 * a CommonService endpoint fetched from the inherited repository manager. Nothing is stored here:
 * the UserVo that login returns goes straight to the subscriber, which must keep any session data
 * it needs.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.AppConfigVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;

import io.reactivex.Observable;

import java.util.Map;

public class UserLoginModel extends BaseModel implements UserContract.Model {
    public UserLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public final Observable<BaseResponse<UserVo>> login(Map<String, Object> requestParams) {
        return mRepositoryManager
                .obtainRetrofitService(CommonService.class)
                .login(requestParams);
    }

    @Override
    public Observable<BaseResponse<String>> logout(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).userLogout(requestParams);
    }

    @Override
    public Observable<BaseResponse<AppConfigVo>> getAppConfig(Map<String, Object> requestParams) {
        // Like logout, this method is not final, so a subclass may override it, while login is
        // final and cannot be overridden.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAppConfi(requestParams);
    }

}
