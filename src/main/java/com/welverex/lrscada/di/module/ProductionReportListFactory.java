/*
 * Supplies the production report list via ProductionReportModule.provideProductionReportList. That
 * method returns a new empty ArrayList on every call, so each get hands out its own empty list.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionReportListFactory implements Factory<List<ProductionReportVo>> {
  private final ProductionReportModule module;

  private ProductionReportListFactory(ProductionReportModule module) {
    this.module = module;
  }

  @Override
  public List<ProductionReportVo> get() {
    // The check ensures get returns a list or throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideProductionReportList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductionReportListFactory create(ProductionReportModule module) {
    return new ProductionReportListFactory(module);
  }
}
