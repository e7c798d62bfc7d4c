/*
 * Supplies the selection condition list via DeviceManagerModule.provideSelectCondtionList. That
 * method returns a new empty ArrayList per call, so the selection adapter starts with no entries
 * until the list is filled.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectCondtionListFactory implements Factory<List<SelectCondtionVo>> {
    private final DeviceManagerModule module;

    private SelectCondtionListFactory(DeviceManagerModule module) {
        this.module = module;
    }

    @Override
    public List<SelectCondtionVo> get() {
        // get returns a list or throws a NullPointerException with this message; null is never
        // passed on.
        return Preconditions.checkNotNull(
                DeviceManagerModule.provideSelectCondtionList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SelectCondtionListFactory create(DeviceManagerModule module) {
        return new SelectCondtionListFactory(module);
    }
}
