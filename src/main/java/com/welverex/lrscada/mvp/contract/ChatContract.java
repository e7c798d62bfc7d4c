/*
 * Declares the chat feature's MVP contract: a view that receives results and a model whose methods
 * each return an RxJava Observable of a server response. Most requests take a parameter map; the
 * file and audio uploads take multipart text parts plus one file part. Text passed to the view's
 * string showData goes straight to IView's showMessage.
 */
package com.welverex.lrscada.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.custom.ChatMsgResponse;
import com.welverex.lrscada.mvp.model.entity.ChatGroupInfoVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;

/**
 * 协作沟通 契约类
 */
public interface ChatContract {

    /**
     * Results reach the view as one key-value map, so an implementation must read the same keys
     * its caller puts in.
     */
    interface View2 extends IView {
        void showData(Map<String,Object> p1);

        /**
         * Overloads showData so a plain string is shown as a message rather than parsed as data.
         */
        default void showData(String msg) {
            showMessage(msg);
        }
    }

    interface Model extends IModel {

        /**
         * Chat history comes back as a list of ChatVo records.
         */
        Observable<BaseResponse<List<ChatVo>>> getChatList(Map<String,Object> p1);

        /**
         * Unlike the other calls, file upload is wrapped in ChatMsgResponse rather than
         * BaseResponse.
         */
        Observable<ChatMsgResponse<String>> uploadChatFile(Map<String,RequestBody> p1, MultipartBody.Part p2);

        Observable<BaseResponse<List<ChatUserVo>>> getChatUsers(@FieldMap Map<String,Object> p1);

        /**
         * Online users and group members share the ChatUserVo list shape used by getChatUsers.
         */
        Observable<BaseResponse<List<ChatUserVo>>> getOnlineUserChatList(Map<String,Object> p1);

        /**
         * Audio upload uses the same multipart shape as file upload but returns BaseResponse.
         */
        Observable<BaseResponse<String>> uploadChatAudio(Map<String,RequestBody> p1, MultipartBody.Part p2);

        Observable<BaseResponse<String>> updateGroupInfo(@FieldMap Map<String,Object> p1);

        /**
         * Sending a message returns the resulting ChatVo rather than a bare string.
         */
        Observable<BaseResponse<ChatVo>> sendChatMessage(Map<String,Object> p1);

        Observable<BaseResponse<String>> translateText(Map<String,Object> p1);

        Observable<BaseResponse<List<ChatUserVo>>> getGroupChatUsers(Map<String,Object> p1);

        Observable<BaseResponse<ChatGroupInfoVo>> getChatGroupInfo(Map<String,Object> p1);

        Observable<BaseResponse<String>> deleteChatGroup(Map<String,Object> p1);

        /**
         * Adding and removing group members share one call; the parameter map decides which
         * happens.
         */
        Observable<BaseResponse<String>> addOrDeleteGroupMembers(Map<String,Object> p1);

        Observable<BaseResponse<String>> countUserChatUnread(Map<String,Object> p1);

        Observable<BaseResponse<String>> getUserByLoginName(Map<String,Object> p1);

        Observable<BaseResponse<String>> getCallNameByTrtcId(Map<String,Object> p1);

        Observable<BaseResponse<String>> sendVideoMsg(Map<String,Object> p1);

        Observable<BaseResponse<String>> recallMessage(Map<String,Object> p1);
    }
}
