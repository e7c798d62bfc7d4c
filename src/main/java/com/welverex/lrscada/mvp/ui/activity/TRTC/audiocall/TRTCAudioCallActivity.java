package com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall;

import android.content.Context;

import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.di.DaggerTrtcAudioCallComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.ui.activity.TRTC.BaseCallActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.audiolayout.AudioCallLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音通话界面
 */
public class TRTCAudioCallActivity extends BaseCallActivity {

    public static class UserInfo extends CallUser {
    }

    /**
     * 主动呼叫
     */
    public static void start(Context context, UserInfo self, List<UserInfo> callees) {
        open(context, TRTCAudioCallActivity.class, self, "callees", new ArrayList<>(callees));
    }

    /**
     * 来电（或回到后台时收到的来电）
     */
    public static void start(Context context, UserInfo self, UserInfo caller) {
        open(context, TRTCAudioCallActivity.class, self, "caller", caller);
    }

    public static void startIncomingCall(Context context, UserInfo self, UserInfo caller) {
        start(context, self, caller);
    }

    @Override
    protected int callType() {
        return 1;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_call_layout;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerTrtcAudioCallComponent.Builder builder = new DaggerTrtcAudioCallComponent.Builder((byte) 0);
        builder.appComponent = appComponent;
        builder.chartModule = new ChartModule(this);
        new DaggerTrtcAudioCallComponent(builder, (byte) 0).inject(this);
    }

    @Override
    protected void showPeerName(String trtcId) {
        AudioCallLayout peerLayout = findViewById(R.id.iv_call_peer);
        peerLayout.setUserName(peer.userName);
        presenter.getLoginNameByTrtcId(trtcId, peerLayout);
    }
}
