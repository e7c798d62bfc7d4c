/*
 * Builds a MaintenanceReportAdapter for injection. get takes the maintenance record report list
 * from the stored provider and passes it to
 * ProductionReportModule.provideMaintenanceRecordReportAdapter, which constructs a new adapter
 * with it. Both module and provider are fixed when create is called.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MaintenanceRecordReportAdapterFactory implements Factory<MaintenanceReportAdapter> {
  private final ProductionReportModule module;

  private final Provider<List<MaintenanceRecordReportVo>> provider;

  private MaintenanceRecordReportAdapterFactory(ProductionReportModule module,
      Provider<List<MaintenanceRecordReportVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MaintenanceReportAdapter get() {
    // The list is requested from the provider on every call, and each call makes another adapter.
    // Adapters from separate calls show the same rows only if the provider returns a shared list.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideMaintenanceRecordReportAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MaintenanceRecordReportAdapterFactory create(ProductionReportModule module,
      Provider<List<MaintenanceRecordReportVo>> provider) {
    return new MaintenanceRecordReportAdapterFactory(module, provider);
  }
}
