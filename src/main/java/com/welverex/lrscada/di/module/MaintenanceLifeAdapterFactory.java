/*
 * Builds a DeviceMaintainAdapter for injection. get pulls the maintenance life list from the
 * stored provider and passes it to DeviceManagerModule.provideMaintenanceLifeAdapter, which
 * constructs a new adapter with it. The constructor is private, so create is the only way in.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MaintenanceLifeAdapterFactory implements Factory<DeviceMaintainAdapter> {
  private final DeviceManagerModule module;

  private final Provider<List<MaintenanceLifeVo>> provider;

  private MaintenanceLifeAdapterFactory(DeviceManagerModule module,
      Provider<List<MaintenanceLifeVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceMaintainAdapter get() {
    // The provider is queried on each call and a new adapter results each time. Two adapters share
    // rows only when the provider yields the same list.
    return Preconditions.checkNotNull(
        DeviceManagerModule.provideMaintenanceLifeAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MaintenanceLifeAdapterFactory create(DeviceManagerModule module,
      Provider<List<MaintenanceLifeVo>> provider) {
    return new MaintenanceLifeAdapterFactory(module, provider);
  }
}
