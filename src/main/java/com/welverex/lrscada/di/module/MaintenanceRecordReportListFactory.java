/*
 * Supplies the maintenance record report list via
 * ProductionReportModule.provideMaintenanceRecordReportList. Each get returns a new empty
 * ArrayList, which the maintenance report adapter then receives through its provider.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaintenanceRecordReportListFactory implements Factory<List<MaintenanceRecordReportVo>> {
  private final ProductionReportModule module;

  private MaintenanceRecordReportListFactory(ProductionReportModule module) {
    this.module = module;
  }

  @Override
  public List<MaintenanceRecordReportVo> get() {
    // get either returns a list or throws a NullPointerException with this message; it never
    // passes null on.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideMaintenanceRecordReportList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MaintenanceRecordReportListFactory create(ProductionReportModule module) {
    return new MaintenanceRecordReportListFactory(module);
  }
}
