/*
 * Declares the single method through which a component injects dependencies into
 * NoticeSettingActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.NoticeSettingActivity;

public interface NoticeSettingInjector {
    void inject(NoticeSettingActivity activity);
}
