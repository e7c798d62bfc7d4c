/*
 * Declares the single method through which a component injects dependencies into
 * ShowUserGroupInfoActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.ShowUserGroupInfoActivity;

public interface ShowUserGroupInfoInjector {
    void inject(ShowUserGroupInfoActivity activity);
}
