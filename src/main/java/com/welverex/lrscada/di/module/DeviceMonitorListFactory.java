/*
 * Supplies the device monitor list through DeviceManagerModule.provideDeviceMonitorList. Each get
 * returns a new empty ArrayList, which the monitor adapter then receives through its provider.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceMonitorListFactory implements Factory<List<DeviceMonitorVo>> {
    private final DeviceManagerModule module;

    private DeviceMonitorListFactory(DeviceManagerModule module) {
        this.module = module;
    }

    @Override
    public List<DeviceMonitorVo> get() {
        // The check makes get return a list or throw a NullPointerException with this message.
        return Preconditions.checkNotNull(
                DeviceManagerModule.provideDeviceMonitorList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceMonitorListFactory create(DeviceManagerModule module) {
        return new DeviceMonitorListFactory(module);
    }
}
