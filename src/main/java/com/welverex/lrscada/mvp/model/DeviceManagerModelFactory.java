/*
 * Dagger factory for DeviceManagerModel. Each get() constructs a new model around the
 * IRepositoryManager its provider returns at that moment, so this factory never reuses a model
 * instance.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceManagerModelFactory implements Factory<DeviceManagerModel> {
  private final Provider<IRepositoryManager> provider;

  @Override
  public final DeviceManagerModel get() {
    return new DeviceManagerModel(provider.get());
  }

  private DeviceManagerModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  public static DeviceManagerModelFactory create(Provider<IRepositoryManager> provider) {
    return new DeviceManagerModelFactory(provider);
  }
}
