/*
 * Builds a DeviceStatusAdapter for injection. get takes the device monitor list from the stored
 * provider and hands it to DeviceManagerModule.provideDeviceMonitorAdapter, which constructs a new
 * adapter with it. Instances come from create with both module and provider.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceMonitorAdapterFactory implements Factory<DeviceStatusAdapter> {
  private final DeviceManagerModule module;

  private final Provider<List<DeviceMonitorVo>> provider;

  private DeviceMonitorAdapterFactory(DeviceManagerModule module,
      Provider<List<DeviceMonitorVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceStatusAdapter get() {
    // Every call asks the provider again, so repeated gets make separate adapters. Whether they
    // share rows depends on what the provider returns.
    return Preconditions.checkNotNull(
        DeviceManagerModule.provideDeviceMonitorAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceMonitorAdapterFactory create(DeviceManagerModule module,
      Provider<List<DeviceMonitorVo>> provider) {
    return new DeviceMonitorAdapterFactory(module, provider);
  }
}
