package com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 语音通话中对方的显示区域：名称居中
 */
public class AudioCallLayout extends RelativeLayout {
    private final TextView nameView;

    public AudioCallLayout(Context context) {
        this(context, null);
    }

    public AudioCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setTextSize(20);
        nameView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(nameView, params);
    }

    public void setUserName(String name) {
        nameView.setText(name);
    }

    public String getUserName() {
        return nameView.getText().toString();
    }
}
