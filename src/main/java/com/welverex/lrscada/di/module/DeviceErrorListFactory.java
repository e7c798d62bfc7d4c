/*
 * Supplies the device error list via DeviceManagerModule.provideDeviceErrorList. That method
 * returns a new empty ArrayList per call, so each get starts the adapter's data empty.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceErrorListFactory implements Factory<List<DeviceErrorListVo>> {
    private final DeviceManagerModule module;

    private DeviceErrorListFactory(DeviceManagerModule module) {
        this.module = module;
    }

    @Override
    public List<DeviceErrorListVo> get() {
        // The check keeps the rule that get returns a list or throws a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                DeviceManagerModule.provideDeviceErrorList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceErrorListFactory create(DeviceManagerModule module) {
        return new DeviceErrorListFactory(module);
    }
}
