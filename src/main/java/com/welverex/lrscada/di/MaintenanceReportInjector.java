/*
 * Declares the single method through which a component injects dependencies into
 * MaintenanceReportActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.MaintenanceReportActivity;

public interface MaintenanceReportInjector {
    void inject(MaintenanceReportActivity activity);
}
