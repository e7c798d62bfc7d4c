/*
 * Declares the single method through which a component injects dependencies into
 * DeviceMaintainFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.DeviceMaintainFragment;

public interface DeviceMaintainInjector {
    void inject(DeviceMaintainFragment fragment);
}
