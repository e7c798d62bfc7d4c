/*
 * Declares the single method through which a component injects dependencies into
 * TRTCAudioCallActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.TRTCAudioCallActivity;

public interface TRTCAudioCallInjector {
    void inject(TRTCAudioCallActivity activity);
}
