/*
 * Dagger factory for UserLoginModel. Each get() builds a new model around the IRepositoryManager
 * its provider returns, so the factory holds only that provider and never a model instance.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserLoginModelFactory implements Factory<UserLoginModel> {
  private final Provider<IRepositoryManager> provider;

  @Override
  public final UserLoginModel get() {
    return new UserLoginModel(provider.get());
  }

  private UserLoginModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  public static UserLoginModelFactory create(Provider<IRepositoryManager> provider) {
    return new UserLoginModelFactory(provider);
  }
}
