/*
 * Builds a DeviceErrorAdapter for injection. get takes the device error list from the stored
 * provider and passes it to DeviceManagerModule.provideDeviceErrorAdapter, which constructs a new
 * adapter with it. Construction goes through create only.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceErrorAdapterFactory implements Factory<DeviceErrorAdapter> {
  private final DeviceManagerModule module;

  private final Provider<List<DeviceErrorListVo>> provider;

  private DeviceErrorAdapterFactory(DeviceManagerModule module,
      Provider<List<DeviceErrorListVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceErrorAdapter get() {
    // The provider is asked on every call, so each get makes another adapter. They share rows only
    // when the provider returns one shared list.
    return Preconditions.checkNotNull(
        DeviceManagerModule.provideDeviceErrorAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceErrorAdapterFactory create(DeviceManagerModule module,
      Provider<List<DeviceErrorListVo>> provider) {
    return new DeviceErrorAdapterFactory(module, provider);
  }
}
