/*
 * Declares the single method through which a component injects dependencies into
 * CostReportsActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.CostReportsActivity;

public interface CostReportsInjector {
    void inject(CostReportsActivity activity);
}
