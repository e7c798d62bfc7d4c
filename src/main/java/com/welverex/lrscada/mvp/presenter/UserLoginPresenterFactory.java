/*
 * Builds a UserLoginPresenter by resolving its four providers and passing them to the constructor
 * in the order model, view, error handler, application. No fields are set after construction, and
 * each get() call returns a new presenter.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.welverex.lrscada.mvp.contract.UserContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Factory without a type argument, so get() is declared to return Object.
 */
public final  class UserLoginPresenterFactory implements Factory {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  @Override
  public final Object get() {
    // The model comes before the view here, which is the reverse of the device factories, so the
    // presenter's constructor must take its parameters in this order.
    return new UserLoginPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get());
  }

  /**
   * Private, so instances come only from create. No provider is resolved until get().
   */
  private UserLoginPresenterFactory(Provider<UserContract.Model> modelProvider, Provider<UserContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Forwards the four providers unchanged and in constructor order.
   */
  public static UserLoginPresenterFactory create(Provider<UserContract.Model> modelProvider, Provider<UserContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider) {
    return new UserLoginPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider);
  }

}
