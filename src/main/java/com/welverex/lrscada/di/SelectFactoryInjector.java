/*
 * Declares the single method through which a component injects dependencies into
 * SelectFactoryActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.SelectFactoryActivity;

public interface SelectFactoryInjector {
    void inject(SelectFactoryActivity activity);
}
