package com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio通话界面：显示通话双方（通话本身随通话功能补全）
 */
public class TRTCAudioCallActivity extends AppCompatActivity {

    public static class UserInfo implements Serializable {
        public String userId;
        public String userAvatar;
        public String userName;
    }

    /**
     * 主动呼叫
     */
    public static void start(Context context, UserInfo self, List<UserInfo> callees) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra("self", self);
        intent.putExtra("callees", new ArrayList<>(callees));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 来电
     */
    public static void start(Context context, UserInfo self, UserInfo caller) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra("self", self);
        intent.putExtra("caller", caller);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView peerView = new TextView(this);
        UserInfo caller = (UserInfo) getIntent().getSerializableExtra("caller");
        List<UserInfo> callees = (List<UserInfo>) getIntent().getSerializableExtra("callees");
        StringBuilder names = new StringBuilder();
        if (caller != null) {
            names.append(caller.userName);
        }
        for (int i = 0; callees != null && i < callees.size(); i++) {
            names.append(names.length() > 0 ? "," : "").append(callees.get(i).userName);
        }
        peerView.setText(names);
        setContentView(peerView);
    }
}
