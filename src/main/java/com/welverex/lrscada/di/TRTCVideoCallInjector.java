/*
 * Declares the single method through which a component injects dependencies into
 * TRTCVideoCallActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.TRTC.videocall.TRTCVideoCallActivity;

public interface TRTCVideoCallInjector {
    void inject(TRTCVideoCallActivity activity);
}
