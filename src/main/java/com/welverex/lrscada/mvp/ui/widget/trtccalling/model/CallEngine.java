package com.welverex.lrscada.mvp.ui.widget.trtccalling.model;

/**
 * 一对一音视频通话：登录后可呼叫、接听、拒接、挂断，事件交给 CallListener
 */
public interface CallEngine {
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    void addListener(CallListener listener);

    void removeListener(CallListener listener);

    void login(int sdkAppId, String userId, String userSig);

    void call(String userId, int callType);

    void accept();

    void reject();

    void hangup();
}
