/*
 * Supplies the maintenance life list through DeviceManagerModule.provideMaintenanceLifeList. That
 * method returns a new empty ArrayList per call, so the maintenance adapter starts with no rows.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaintenanceLifeListFactory implements Factory<List<MaintenanceLifeVo>> {
    private final DeviceManagerModule module;

    private MaintenanceLifeListFactory(DeviceManagerModule module) {
        this.module = module;
    }

    @Override
    public List<MaintenanceLifeVo> get() {
        // The check keeps get from returning null; a null would end in a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                DeviceManagerModule.provideMaintenanceLifeList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MaintenanceLifeListFactory create(DeviceManagerModule module) {
        return new MaintenanceLifeListFactory(module);
    }
}
