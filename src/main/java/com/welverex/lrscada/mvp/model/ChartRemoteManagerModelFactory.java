/*
 * Dagger factory that builds a fresh ChartRemoteManagerModel on every get(), pulling the
 * IRepositoryManager from its provider each time. Nothing is cached here, and create() is the only
 * way to obtain the factory.
 */
package com.welverex.lrscada.mvp.model;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class ChartRemoteManagerModelFactory implements Factory<ChartRemoteManagerModel> {
  private final Provider<IRepositoryManager> provider;

  @Override
  public final ChartRemoteManagerModel get() {
    return new ChartRemoteManagerModel(provider.get());
  }

  private ChartRemoteManagerModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  public static ChartRemoteManagerModelFactory create(Provider<IRepositoryManager> provider) {
    return new ChartRemoteManagerModelFactory(provider);
  }
}
