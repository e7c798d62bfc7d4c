/*
 * Builds a CostReportAdapter for injection. get pulls the cost report list from the stored
 * provider and hands it to ProductionReportModule.provideCostReportAdapter, which constructs a new
 * adapter with it. The list provider is fixed at create, since the constructor is private.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CostReportAdapterFactory implements Factory<CostReportAdapter> {
  private final ProductionReportModule module;

  private final Provider<List<CostReportsVo>> provider;

  private CostReportAdapterFactory(ProductionReportModule module,
      Provider<List<CostReportsVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CostReportAdapter get() {
    // Each call pulls a list and yields a new adapter, so two calls give two adapters. They see
    // the same data only if the provider returns the same list.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideCostReportAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CostReportAdapterFactory create(ProductionReportModule module,
      Provider<List<CostReportsVo>> provider) {
    return new CostReportAdapterFactory(module, provider);
  }
}
