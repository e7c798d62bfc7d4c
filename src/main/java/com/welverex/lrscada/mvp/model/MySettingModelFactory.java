/*
 * Dagger factory that creates a new MySettingModel on each get(), wiring in the IRepositoryManager
 * its provider supplies at that call. Factories are obtained only through create().
 */
package com.welverex.lrscada.mvp.model;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class MySettingModelFactory implements Factory<MySettingModel> {
  private final Provider<IRepositoryManager> provider;

  @Override
  public final MySettingModel get() {
    return new MySettingModel(provider.get());
  }

  private MySettingModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  public static MySettingModelFactory create(Provider<IRepositoryManager> provider) {
    return new MySettingModelFactory(provider);
  }
}
