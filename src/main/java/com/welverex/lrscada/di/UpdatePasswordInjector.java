/*
 * Declares the single method through which a component injects dependencies into
 * UpdatePasswordActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.UpdatePasswordActivity;

public interface UpdatePasswordInjector {
    void inject(UpdatePasswordActivity activity);
}
