/*
 * Supplies the cost report list through ProductionReportModule.provideCostReportList, which
 * returns a new empty ArrayList each time. Every get therefore gives a separate, empty list.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.CostReportsVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CostReportListFactory implements Factory<List<CostReportsVo>> {
  private final ProductionReportModule module;

  private CostReportListFactory(ProductionReportModule module) {
    this.module = module;
  }

  @Override
  public List<CostReportsVo> get() {
    // The module cannot return null here, but the check still means get either returns a list or
    // throws.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideCostReportList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CostReportListFactory create(ProductionReportModule module) {
    return new CostReportListFactory(module);
  }
}
