package com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 语音通话中一方的显示区域（通话界面随通话功能补全）
 */
public class AudioCallLayout extends RelativeLayout {

    public AudioCallLayout(Context context) {
        super(context);
    }

    public AudioCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
