/*
 * Declares the single method through which a component injects dependencies into
 * DeviceControllerFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.DeviceControllerFragment;

public interface DeviceControllerInjector {
    void inject(DeviceControllerFragment fragment);
}
