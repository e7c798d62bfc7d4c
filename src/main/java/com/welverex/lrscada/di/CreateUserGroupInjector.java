/*
 * Declares the single method through which a component injects dependencies into
 * CreateUserGroupActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.CreateUserGroupActivity;

public interface CreateUserGroupInjector {
    void inject(CreateUserGroupActivity activity);
}
