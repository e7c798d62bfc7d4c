/*
 * Presenter for the chat screens: it turns View requests into server calls through the model and
 * reports the outcome back through the single View method showData. Most public methods first add
 * shared signing parameters to the caller's map. The exceptions are translateText, the two name
 * lookups and sendVideoMsg. Each method then runs the model's Observable through
 * ResponseTransformer and a lifecycle binding, and subscribes with an ErrorHandleSubscriber. Each
 * onNext builds a Map carrying a "type" tag that the View dispatches on, plus "result" and "data"
 * or "msg", while onError hands the View the bare error message String. Three handlers also refill
 * the injected message or user lists and refresh the matching adapter before reporting.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;
import android.widget.TextView;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.custom.ChatMsgResponse;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.audiolayout.AudioCallLayout;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ResponseTransformer;
import com.welverex.lrscada.util.ValueUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * mModel and mRootView used throughout are inherited from BasePresenter, built from the model and
 * view passed to the constructor.
 */
public class RemoteAssistManagerPresenter extends BasePresenter<ChatContract.Model, ChatContract.View2> {
    /**
     * Passed to every ErrorHandleSubscriber below, so each failure goes through RxErrorHandler
     * before the View sees its message.
     */
    @Inject
    RxErrorHandler errorHandler;

    /**
     * Used only to obtain the application context for the push parameters and the preference
     * lookup in addCommonParams.
     */
    @Inject
    Application application;
    /**
     * Shared message list: getUserChatList merges or appends fetched messages into it and reports
     * has_data or no_data from its total size.
     */
    @Inject
    List<ChatVo> chatList;
    /**
     * Refreshed by getUserChatList after chatList has been changed.
     */
    @Inject
    ChatMessageAdapter chatAdapter;

    /**
     * Shared by getOnLineUserChatList and queryAllChatUserList; each clears and refills it on
     * success, so whichever response arrives last decides its contents.
     */
    @Inject
    List<ChatUserVo> chatUserList;
    /**
     * Refreshed only by queryAllChatUserList.
     */
    @Inject
    UserGroupCreateAdapter chatUserAdapter;
    /**
     * Refreshed by getOnLineUserChatList when its listType argument is exactly "LIST".
     */
    @Inject
    ChatUserListAdapter2 onlineUserListAdapter;

    /**
     * Refreshed by getOnLineUserChatList for any listType other than "LIST".
     */
    @Inject
    ChatUserListAdapter onlineUserGridAdapter;
    private long lastTime = 0;

    /**
     * Sets application and errorHandler directly, so they hold values from construction on; member
     * injection may assign the same fields again afterwards.
     */
    @Inject
    public RemoteAssistManagerPresenter(ChatContract.Model model, ChatContract.View2 view, RxErrorHandler errorHandler, Application application) {
        super(model, view);
        this.application = application;
        this.errorHandler = errorHandler;
    }

    /**
     * 添加各类相同的参数
     */
    private void addCommonParams(HashMap<String, Object> hashMap) {
        // Changes the caller's map in place, so the map the caller holds (and that send_chat_msg
        // echoes back as param_map) is the signed one. Any exception is printed and swallowed,
        // leaving the map partly filled, and the calling method still sends the request.
        try {
            // Push parameters are merged over the caller's entries, so a key present in both ends
            // up with the push value.
            hashMap.putAll(AppUtils.getPushParams(application.getApplicationContext()));
            // accessKeyId, language and sign are removed before signing so the signature never
            // covers them, even when a map from an earlier call is reused. For example, {content,
            // accessKeyId, sign} is reduced to {content, push params} before AppUtils.sign sees
            // it.
            if (hashMap.containsKey("accessKeyId")) {
                hashMap.remove("accessKeyId");
            }
            if (hashMap.containsKey("language")) {
                hashMap.remove("language");
            }
            if (hashMap.containsKey("sign")) {
                hashMap.remove("sign");
            }
            // The signature covers the business and push parameters only; the three keys added
            // after this line are excluded, so these steps must stay in this order.
            String sign = AppUtils.sign(hashMap);
            hashMap.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
            // The returned instance is discarded; the call runs only for its effect before the
            // static get on the next line.
            PreferenceHelper.getInstance(application.getApplicationContext());
            // Falls back to an empty string when the language preference has never been stored.
            hashMap.put("language", PreferenceHelper.get("language_zh_tag", ""));
            hashMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送聊天内容
     */
    public final void sendChatMsg(HashMap<String, Object> hashMap, String msgType) {
        // The same signed map object is later handed to the View as param_map, so the View sees
        // exactly what was sent.
        addCommonParams(hashMap);
        // bindToLifecycle ties the subscription to the View's lifecycle, so responses arriving
        // after the View is torn down are not delivered.
        mModel.sendChatMessage(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    // super.onError lets RxErrorHandler process the throwable first; the View then
                    // receives only the message String, not a Map, so showData must accept both
                    // shapes. The message can be null.
                    super.onError(t);
                    // Guards against the View having been detached by the time the error arrives.
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                // A failure while building the map or inside showData is printed and nothing else
                // reaches the View.
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    // Echoes the caller's msgType so the View can tell which kind of message this
                    // result belongs to.
                    resultMap.put("msgType", msgType);
                    resultMap.put("param_map", hashMap);
                    resultMap.put("type", "send_chat_msg");
                    // to_buttom is true for a sent message, while a successful user_chat_list
                    // result carries false.
                    resultMap.put("to_buttom", true);
                    resultMap.put("result", result.getResult());
                    // The "result" code is always present; success adds the response data, failure
                    // adds the server message instead.
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息回撤
     */
    public final void returnMsg(HashMap<String, Object> hashMap, int position_id) {
        // position_id is not sent to the server; it is only echoed in the result so the View can
        // locate the recalled item.
        addCommonParams(hashMap);

        // Same request pattern as sendChatMsg, reported to the View with type msg_return.
        mModel.recallMessage(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    // Error path identical to sendChatMsg: RxErrorHandler first, then the message
                    // String to a still-attached View.
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("type", "msg_return");
                    resultMap.put("result", result.getResult());
                    // The caller's position is returned unchanged with both success and failure
                    // results.
                    resultMap.put("position_id", position_id);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取聊天名称
     */
    public final void getTrctLoginName(HashMap<String, Object> hashMap, int loginType) {

        // loginType is kept out of the request and only returned as login_type in the result.
        addCommonParams(hashMap);

        mModel.getUserByLoginName(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {

                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("type", "get_trct_login_name");
                    resultMap.put("result", result.getResult());
                    // Lets the View tell apart several concurrent lookups that share the
                    // get_trct_login_name type.
                    resultMap.put("login_type", loginType);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传文件
     */
    public final void uploadFile(HashMap<String, Object> hashMap, String fileType, String msgType, File file) {

        // Covers building the multipart request as well as the subscription; if building throws,
        // the error is printed and no request is made, and the View gets no callback at all.
        try {
            addCommonParams(hashMap);
            // Every map entry, including accessKeyId, language and sign, becomes its own
            // text/plain part under the same key.
            Map<String, RequestBody> params = new HashMap<>();
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // A null map value throws NullPointerException on toString here, which aborts the
                // whole upload through the outer catch.
                RequestBody body = toTextRequestBody(value.toString());
                params.put(key, body);
            }
            // The file is sent as the part named "file" under its own file name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            //end 文件上传

            mModel.uploadChatFile(params, body).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).timeout(360, TimeUnit.SECONDS).subscribe(new ErrorHandleSubscriber<ChatMsgResponse>(errorHandler) {
                // The chain for this upload has a 360-second timeout, so a response that never
                // comes ends here as a TimeoutException rather than waiting indefinitely.
                @Override
                public final void onError(Throwable t) {

                    try {
                        super.onError(t);
                        if (ValueUtils.isNotEmpty(mRootView)) {
                            mRootView.showData(t.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onNext(ChatMsgResponse result) {

                    try {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("type", "upload_file");
                        resultMap.put("fileType", fileType);
                        resultMap.put("msgType", msgType);
                        // A messageType in the request map overrides the msgType argument; for
                        // example, msgType "A" with messageType "B" in the map reports "B".
                        if (hashMap.containsKey("messageType")) {
                            resultMap.put("msgType", hashMap.get("messageType"));
                        }
                        resultMap.put("result", result.getResult());
                        if (result.isSuccess()) {
                            //成功
                            resultMap.put("data", result.getData());
                            // videoImg comes from ChatMsgResponse and is added only on success,
                            // next to the data.
                            resultMap.put("videoImg", result.getVideoImg());
                        } else {
                            //失败
                            resultMap.put("msg", result.getMsg());
                        }
                        mRootView.showData(resultMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one value as a text/plain part; both multipart uploads use it for each of their form
     * fields.
     */
    private static RequestBody toTextRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 用户获取列表
     */
    public final void getUserChatList(HashMap<String, Object> hashMap) {
        // Signs the map; its "type" entry is read again in onNext to choose between merging and
        // appending.
        addCommonParams(hashMap);

        // A 180-second timeout applies here, so a stalled list request ends in onError with a
        // TimeoutException.
        mModel.getChatList(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).timeout(180, TimeUnit.SECONDS).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    // On failure the shared chatList is left untouched.
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "user_chat_list");
                    if (result.isSuccess()) {
                        // to_buttom is set only on success; a failure result carries no to_buttom
                        // key.
                        resultMap.put("to_buttom", false);
                        //成功
                        String type = (String) hashMap.get("type");
                        // type is read back from the request map; if that key is missing, equals
                        // throws, the catch below prints it, and the View receives no result.
                        if (type.equals("1")) {
                            // Each fetched item replaces the existing item with the same id,
                            // or is appended when no id matches.
                            List<ChatVo> push_chat_list = (List<ChatVo>) result.getData();
                            for (int j = 0; j < push_chat_list.size(); j++) {
                                ChatVo push = push_chat_list.get(j);
                                boolean add = true;
                                // The isNotEmpty check lets an empty chatList fall straight
                                // through to add. The loop does not break, so every entry sharing
                                // the fetched id is replaced.
                                for (int i = 0; ValueUtils.isNotEmpty(chatList) && i < chatList.size(); i++) {
                                    ChatVo chatVo = chatList.get(i);
                                    // A null id on an existing item throws here and ends the merge
                                    // part-way, leaving the items already merged in place.
                                    if (chatVo.getId().equals(push.getId())) {
                                        //覆盖之前内容
                                        add = false;
                                        chatList.set(i, push);
                                    }

                                }
                                if (add) {
                                    chatList.add(push);
                                }
                            }
                        } else if (type.equals("0")) {
                            // Type "0" appends everything with no duplicate check; any other type
                            // value leaves chatList unchanged but still refreshes and reports.
                            chatList.addAll((List<ChatVo>) result.getData());
                        }

                        // The adapter is refreshed on every successful response, even when nothing
                        // was added.
                        chatAdapter.notifyDataSetChanged();
                        // has_data reflects the whole list, not this page, so an empty fetch still
                        // reports has_data when earlier messages exist.
                        if (chatList.size() > 0) {
                            resultMap.put("msg", "has_data");
                        } else {
                            resultMap.put("msg", "no_data");
                        }
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * listType only chooses which adapter to refresh; a null listType throws inside onNext after
     * the list has been replaced.
     */
    public final void getOnLineUserChatList(HashMap<String, Object> hashMap, String listType) {

        addCommonParams(hashMap);
        // No timeout is set on this chain, unlike getUserChatList.
        mModel.getOnlineUserChatList(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "on_line_user_chat_new");
                    if (result.isSuccess()) {
                        //成功
                        chatUserList.clear();
                        // The list is cleared before addAll, so if the cast or addAll throws, the
                        // shared list is left empty and no adapter is refreshed.
                        chatUserList.addAll((List<ChatUserVo>) result.getData());
                        if (listType.equals("LIST")) {
                            onlineUserListAdapter.notifyDataSetChanged();
                        } else {
                            onlineUserGridAdapter.notifyDataSetChanged();
                        }
                        // The has_data/no_data tag here counts the freshly loaded users, since the
                        // list was just replaced.
                        if (chatUserList.size() > 0) {
                            resultMap.put("msg", "has_data");
                        } else {
                            resultMap.put("msg", "no_data");
                        }
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    // The only onNext here that checks the View: the list and adapter are already
                    // updated, and only the report is skipped when the View is gone.
                    if (ValueUtils.isEmpty(mRootView)) {
                        return;
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 文本翻译
     */
    public final void translateText(String content, int position) {
        // A fresh map with only content is sent, without addCommonParams, so the request has no
        // sign, accessKeyId or language.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content", content);
        mModel.translateText(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "text_fanyi");
                    // position_index echoes the caller's position so the View can place the
                    // translation on the right item.
                    resultMap.put("position_index", position);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 语音翻译
     */
    public final void translateAudio(HashMap<String, Object> hashMap, File file) {

        try {
            // Built like uploadFile, but the file goes in a part named "audioData" and the chain
            // has no timeout.
            addCommonParams(hashMap);
            Map<String, RequestBody> params = new HashMap<>();
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // As in uploadFile, a null value aborts the whole request through the outer catch.
                RequestBody body = toTextRequestBody(value.toString());
                params.put(key, body);
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("audioData", file.getName(), requestFile);
            //end 文件上传

            mModel.uploadChatAudio(params, body).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                @Override
                public final void onError(Throwable t) {

                    try {
                        super.onError(t);
                        if (ValueUtils.isNotEmpty(mRootView)) {
                            mRootView.showData(t.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onNext(BaseResponse result) {

                    try {
                        Map<String, Object> resultMap = new HashMap<>();
                        // Unlike text translation, no position is echoed, so the View gets only
                        // the type, result and data or msg.
                        resultMap.put("type", "audio_fanyi");
                        resultMap.put("result", result.getResult());
                        if (result.isSuccess()) {
                            //成功
                            resultMap.put("data", result.getData());
                        } else {
                            //失败
                            resultMap.put("msg", result.getMsg());
                        }
                        mRootView.showData(resultMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same shared chatUserList that getOnLineUserChatList uses, but refreshes
     * chatUserAdapter instead.
     */
    public final void queryAllChatUserList(HashMap<String, Object> hashMap) {
        addCommonParams(hashMap);

        mModel.getGroupChatUsers(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "query_all_chat_user_list");
                    if (result.isSuccess()) {
                        //成功
                        chatUserList.clear();
                        // Contents are replaced, not merged; a list fetched earlier by the
                        // online-user request is discarded.
                        chatUserList.addAll((List<ChatUserVo>) result.getData());
                        // Only this adapter is refreshed; the online list and grid adapters are
                        // not told about the new contents.
                        chatUserAdapter.notifyDataSetChanged();
                        if (chatUserList.size() > 0) {
                            resultMap.put("msg", "has_data");
                        } else {
                            resultMap.put("msg", "no_data");
                        }
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the model's updateGroupInfo and reports the outcome as create_user_group_chat.
     */
    public final void createUserGroupChat(HashMap<String, Object> hashMap) {

        addCommonParams(hashMap);

        mModel.updateGroupInfo(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "create_user_group_chat");
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询群组聊天列表
     */
    public final void getGroupChatInfo(HashMap<String, Object> hashMap) {

        // The signed map is sent unchanged; the group data is passed through to the View as
        // returned.
        addCommonParams(hashMap);
        mModel.getChatGroupInfo(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "group_chat_info");
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 群员添加、删除
     */
    public final void groupChatUserAddDelete(HashMap<String, Object> hashMap, String opera, String quickType) {

        // opera and quickType are not added to the request; they are only echoed in the result.
        addCommonParams(hashMap);

        mModel.addOrDeleteGroupMembers(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("opera", opera);
                    resultMap.put("type", "group_chat_user_add_delete");
                    // Both echoed strings are included with success and failure results alike.
                    resultMap.put("quickType", quickType);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 删除群组
     */
    public final void deleteChatGroup(HashMap<String, Object> hashMap) {

        // Signed like the other group operations; success carries the server's data unchanged.
        addCommonParams(hashMap);

        mModel.deleteChatGroup(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "delete_chat_group");
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询与TRTC对应的名称
     */
    public final void getLoginNameByTrtcId(String trctName, AudioCallLayout audioCallLayout) {

        // A fresh map with only trctName is sent, without addCommonParams.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("trctName", trctName);
        mModel.getCallNameByTrtcId(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {
                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "get_login_name_by_trtc_id");
                    // caller carries the AudioCallLayout that asked. The TextView variant below
                    // uses the same type string, so the View must tell the two apart by the
                    // caller's class.
                    resultMap.put("caller", audioCallLayout);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询与TRTC对应的名称:TEXTVIEW中直接展示
     */
    public final void getLoginNameByTrtcIdIntoView(String trctName, TextView tv_name) {
        // Same request as getLoginNameByTrtcId; only the object placed under caller differs.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("trctName", trctName);
        mModel.getCallNameByTrtcId(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {
                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    resultMap.put("type", "get_login_name_by_trtc_id");
                    // The TextView goes back under caller, so the View can write the returned name
                    // straight into it.
                    resultMap.put("caller", tv_name);
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 统计群组未读
     */
    public final void countUserChatUnread(HashMap<String, Object> hashMap) {

        // The signed map is sent as-is; the unread counts come back under data on success.
        addCommonParams(hashMap);

        mModel.countUserChatUnread(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {

                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {

                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result.getResult());
                    // The counts are passed through untouched; nothing here changes the shared
                    // lists or adapters.
                    resultMap.put("type", "count_user_chat_unread");
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送视频消息
     */
    public final void sendVideoMsg(HashMap<String, Object> hashMap) {

        // The caller's map is sent exactly as built, with no common parameters added.
        mModel.sendVideoMsg(hashMap).compose(new ResponseTransformer<>()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public final void onError(Throwable t) {
                try {
                    super.onError(t);
                    if (ValueUtils.isNotEmpty(mRootView)) {
                        mRootView.showData(t.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onNext(BaseResponse result) {
                try {
                    Map<String, Object> resultMap = new HashMap<>();
                    // Reported as send_video_msg, with the same result and data-or-msg shape as
                    // the other requests.
                    resultMap.put("type", "send_video_msg");
                    resultMap.put("result", result.getResult());
                    if (result.isSuccess()) {
                        //成功
                        resultMap.put("data", result.getData());
                    } else {
                        //失败
                        resultMap.put("msg", result.getMsg());
                    }
                    mRootView.showData(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
