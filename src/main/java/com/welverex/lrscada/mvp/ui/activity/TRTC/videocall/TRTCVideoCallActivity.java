package com.welverex.lrscada.mvp.ui.activity.TRTC.videocall;

import android.content.Context;
import android.widget.TextView;

import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.di.DaggerTrtcVideoCallComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.ui.activity.TRTC.BaseCallActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话界面
 */
public class TRTCVideoCallActivity extends BaseCallActivity {

    public static class UserInfo extends CallUser {
    }

    /**
     * 主动呼叫
     */
    public static void start(Context context, UserInfo self, List<UserInfo> callees) {
        open(context, TRTCVideoCallActivity.class, self, "callees", new ArrayList<>(callees));
    }

    /**
     * 来电（或回到后台时收到的来电）
     */
    public static void start(Context context, UserInfo self, UserInfo caller) {
        open(context, TRTCVideoCallActivity.class, self, "caller", caller);
    }

    public static void startIncomingCall(Context context, UserInfo self, UserInfo caller) {
        start(context, self, caller);
    }

    @Override
    protected int callType() {
        return 2;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_video_call_layout;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerTrtcVideoCallComponent.Builder builder = new DaggerTrtcVideoCallComponent.Builder((byte) 0);
        builder.appComponent = appComponent;
        builder.chartModule = new ChartModule(this);
        new DaggerTrtcVideoCallComponent(builder, (byte) 0).inject(this);
    }

    @Override
    protected void showPeerName(String trtcId) {
        TextView nameView = findViewById(R.id.iv_call_name);
        nameView.setText(peer.userName);
        presenter.getLoginNameByTrtcIdIntoView(trtcId, nameView);
    }
}
