/*
 * Returns the DeviceContract.View2 stored in a DeviceManagerModule, reading module.view on every
 * get, so that the device screens' presenter can receive its view.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.DeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManagerViewFactory implements Factory<DeviceContract.View2> {
    private final DeviceManagerModule module;

    private DeviceManagerViewFactory(DeviceManagerModule module) {
        this.module = module;
    }

    @Override
    public DeviceContract.View2 get() {
        // A module built with a null view fails here with a NullPointerException.
        return Preconditions.checkNotNull(
                module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceManagerViewFactory create(DeviceManagerModule module) {
        return new DeviceManagerViewFactory(module);
    }
}
