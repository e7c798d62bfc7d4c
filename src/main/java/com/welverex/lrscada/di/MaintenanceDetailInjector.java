/*
 * Declares the single method through which a component injects dependencies into
 * MaintenanceDetailActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.MaintenanceDetailActivity;

public interface MaintenanceDetailInjector {
    void inject(MaintenanceDetailActivity activity);
}
