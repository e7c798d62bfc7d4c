/*
 * Builds a ProductionReportAdapter for injection. get asks the stored provider for the production
 * report list and passes it to ProductionReportModule.provideProductionReportAdapter, which
 * constructs a new adapter with it. The constructor is private, so create supplies the module and
 * provider.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductionReportAdapterFactory implements Factory<ProductionReportAdapter> {
  private final ProductionReportModule module;

  private final Provider<List<ProductionReportVo>> provider;

  private ProductionReportAdapterFactory(ProductionReportModule module,
      Provider<List<ProductionReportVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProductionReportAdapter get() {
    // A new adapter comes from every call because the provider is asked each time. Repeated
    // adapters share rows only when the provider returns one list.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideProductionReportAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductionReportAdapterFactory create(ProductionReportModule module,
      Provider<List<ProductionReportVo>> provider) {
    return new ProductionReportAdapterFactory(module, provider);
  }
}
