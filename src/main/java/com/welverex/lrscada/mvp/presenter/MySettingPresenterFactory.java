/*
 * Builds a MySettingPresenter by resolving four providers and passing their values directly to its
 * constructor, with no fields set afterwards. The model comes first and the view second, and get()
 * makes a new presenter on every call.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.welverex.lrscada.mvp.contract.NoticeContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Factory without a type argument, so get() is declared to return Object.
 */
public final  class MySettingPresenterFactory implements Factory {
  private final Provider<NoticeContract.Model> modelProvider;

  private final Provider<NoticeContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  @Override
  public final Object get() {
    // Argument order is model, view, error handler, application, the same order in which the
    // fields and create parameters are declared.
    return new MySettingPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get());
  }

  /**
   * Private, so instances come only from create. No provider is resolved until get().
   */
  private MySettingPresenterFactory(Provider<NoticeContract.Model> modelProvider, Provider<NoticeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MySettingPresenterFactory create(Provider<NoticeContract.Model> modelProvider, Provider<NoticeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider) {
    return new MySettingPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider);
  }

}
