/*
 * Declares the single method through which a component injects dependencies into
 * ShowUserForwardInfoActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.ShowUserForwardInfoActivity;

public interface ShowUserForwardInfoInjector {
    void inject(ShowUserForwardInfoActivity activity);
}
