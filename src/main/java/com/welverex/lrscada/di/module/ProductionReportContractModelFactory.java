/*
 * Exposes a DeviceProductionReportModel as ReportContract.Model for injection. get() asks the
 * supplied provider for the model, passes it through ProductionReportModule.provideModel and
 * throws NullPointerException if the result is null.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.DeviceProductionReportModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductionReportContractModelFactory implements Factory<ReportContract.Model> {
  private final ProductionReportModule module;

  /**
   * Each get() reads from this provider, so the factory never holds a model itself.
   */
  private final Provider<DeviceProductionReportModel> provider;

  private ProductionReportContractModelFactory(ProductionReportModule module,
      Provider<DeviceProductionReportModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ReportContract.Model get() {
    // Fetches the concrete model from the provider on each call and exposes it through the
    // contract type. Caching, if any, belongs to the provider given to create.
    return Preconditions.checkNotNull(
        ProductionReportModule.provideModel(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Sole constructor path; the module and provider are kept exactly as passed, including null.
   */
  public static ProductionReportContractModelFactory create(ProductionReportModule module,
      Provider<DeviceProductionReportModel> provider) {
    return new ProductionReportContractModelFactory(module, provider);
  }
}
