/*
 * Exposes a DeviceManagerModel as DeviceContract.Model for injection. get() pulls the model from
 * the supplied provider and passes it through DeviceManagerModule.provideModel. A null result is
 * rejected with NullPointerException.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.DeviceManagerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceContractModelFactory implements Factory<DeviceContract.Model> {
  private final DeviceManagerModule module;

  /**
   * Whatever this provider returns on each call is what consumers receive.
   */
  private final Provider<DeviceManagerModel> provider;

  private DeviceContractModelFactory(DeviceManagerModule module,
      Provider<DeviceManagerModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceContract.Model get() {
    // Resolves the concrete model on each call and returns it through the contract type. Whether
    // the same instance comes back depends on the provider passed to create.
    return Preconditions.checkNotNull(
        DeviceManagerModule.provideModel(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to build the factory. Both arguments are stored as given, with no checks.
   */
  public static DeviceContractModelFactory create(DeviceManagerModule module,
      Provider<DeviceManagerModel> provider) {
    return new DeviceContractModelFactory(module, provider);
  }
}
