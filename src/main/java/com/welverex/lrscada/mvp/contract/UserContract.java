/*
 * Declares the user MVP contract: a view fed a result map, and a model for login, logout and app
 * configuration calls returning RxJava Observables.
 */
package com.welverex.lrscada.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.AppConfigVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;

/**
 * 用户 契约类
 */
public interface UserContract {

    interface View2 extends IView {
        void showData(Map<String,Object> p1);

        default void showError(String msg) {
            showMessage(msg);
        }
    }

    interface Model extends IModel {

        /**
         * Login returns the signed-in user's UserVo, while logout returns only a string payload.
         */
        Observable<BaseResponse<UserVo>> login(Map<String,Object> p1);

        Observable<BaseResponse<String>> logout(@FieldMap Map<String,Object> p1);

        Observable<BaseResponse<AppConfigVo>> getAppConfig(@FieldMap Map<String,Object> p1);
    }
}
