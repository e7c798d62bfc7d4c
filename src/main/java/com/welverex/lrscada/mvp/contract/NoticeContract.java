/*
 * Declares the notice and profile settings MVP contract: a view receiving data as a map, and a
 * model that reads and updates notice settings, changes the password and uploads a head picture,
 * each returning an RxJava Observable.
 */
package com.welverex.lrscada.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.NoticeSettingVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 通知公告 契约类
 */
public interface NoticeContract {

    interface View2 extends IView {
        void showData(Map<String,Object> p1);

        /**
         * Errors go through IView's showMessage with no extra handling.
         */
        default void showError(String msg) {
            showMessage(msg);
        }
    }

    /**
     * The setting and password updates return only a string payload.
     */
    interface Model extends IModel {

        Observable<BaseResponse<String>> updateNoticeSetting(Map<String,Object> p1);

        /**
         * The head picture is sent as multipart text parts plus one file part.
         */
        Observable<BaseResponse<String>> uploadHeadPic(Map<String,RequestBody> p1,MultipartBody.Part p2);

        Observable<BaseResponse<NoticeSettingVo>> getNoticeSetting(Map<String,Object> p1);

        Observable<BaseResponse<String>> updatePassword(Map<String,Object> p1);
    }
}
