/*
 * Declares the single method through which a component injects dependencies into
 * ProductionReportActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.ProductionReportActivity;

public interface ProductionReportInjector {
    void inject(ProductionReportActivity activity);
}
