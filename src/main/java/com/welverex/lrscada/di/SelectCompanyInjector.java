/*
 * Declares the single method through which a component injects dependencies into
 * SelectCompanyActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.SelectCompanyActivity;

public interface SelectCompanyInjector {
    void inject(SelectCompanyActivity activity);
}
