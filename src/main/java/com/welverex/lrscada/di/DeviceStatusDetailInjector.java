/*
 * Declares the single method through which a component injects dependencies into
 * DeviceStatusDetailActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.DeviceStatusDetailActivity;

public interface DeviceStatusDetailInjector {
    void inject(DeviceStatusDetailActivity activity);
}
