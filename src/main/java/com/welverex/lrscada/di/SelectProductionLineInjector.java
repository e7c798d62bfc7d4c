/*
 * Declares the single method through which a component injects dependencies into
 * SelectProductionLineActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.SelectProductionLineActivity;

public interface SelectProductionLineInjector {
    void inject(SelectProductionLineActivity activity);
}
