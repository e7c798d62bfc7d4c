/*
 * Dagger factory for DeviceProductionReportModel. get() builds a new model each time from the
 * IRepositoryManager its provider currently returns, and the private constructor makes create()
 * the only way to obtain the factory.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceProductionReportModelFactory implements Factory<DeviceProductionReportModel> {
  private final Provider<IRepositoryManager> provider;

  @Override
  public final DeviceProductionReportModel get() {
    return new DeviceProductionReportModel(provider.get());
  }

  private DeviceProductionReportModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  public static DeviceProductionReportModelFactory create(Provider<IRepositoryManager> provider) {
    return new DeviceProductionReportModelFactory(provider);
  }
}
