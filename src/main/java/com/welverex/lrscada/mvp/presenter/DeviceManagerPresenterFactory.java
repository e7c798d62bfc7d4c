/*
 * Builds a DeviceManagerPresenter on demand from twelve injected providers. Four providers feed
 * the presenter's constructor: view, model, error handler and application. The other eight fill
 * its list and adapter fields straight after construction, in pairs for filter conditions, device
 * errors, monitored devices and maintenance lives. Each get() call creates a new presenter and
 * calls every provider once, so whether two presenters share a list or adapter depends on how
 * those providers are scoped. The factory is obtained only through the static create method, which
 * stores the providers for later get() calls.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Dagger's Factory without a type argument, so get() is declared to return Object
 * rather than DeviceManagerPresenter.
 */
public final  class DeviceManagerPresenterFactory implements Factory {
  /**
   * Supplies the DeviceContract.View2, which is passed as the first
   * constructor argument.
   */
  private final Provider<DeviceContract.View2> viewProvider;

  /**
   * Supplies the DeviceContract.Model, passed second. Swapping these two
   * fields breaks the types of the constructor call.
   */
  private final Provider<DeviceContract.Model> modelProvider;

  /**
   * Supplies the RxErrorHandler passed to the constructor as its third argument.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Supplies the Application passed to the constructor as its fourth argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the list assigned to selectConditions once the presenter exists.
   */
  private final Provider<List<SelectCondtionVo>> selectConditionsProvider;

  /**
   * Supplies the SelectConditionAdapter assigned to selectConditionAdapter.
   */
  private final Provider<SelectConditionAdapter> filterProvider;

  /**
   * This provider and the ones after it come in list and adapter pairs for device errors,
   * monitored devices and maintenance lives. Each is read once per get() call and written directly
   * into one presenter field.
   */
  private final Provider<List<DeviceErrorListVo>> deviceErrorListProvider;

  private final Provider<DeviceErrorAdapter> errorListAdapterProvider;

  private final Provider<List<DeviceMonitorVo>> deviceMonitorListProvider;

  private final Provider<DeviceStatusAdapter> monitorAdapterProvider;

  private final Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider;

  private final Provider<DeviceMaintainAdapter> maintenanceAdapterProvider;

  @Override
  public final Object get() {
    // The constructor receives only these four values, and none of the list or adapter fields
    // below is set while it runs, so it cannot rely on them.
    DeviceManagerPresenter instance = new DeviceManagerPresenter(viewProvider.get(), modelProvider.get(), errorHandlerProvider.get(), applicationProvider.get());
    // Field assignment runs after construction in this fixed order. Each list and its adapter come
    // from separate providers, so this factory does not link an adapter to its list.
    instance.selectConditions = selectConditionsProvider.get();
    instance.selectConditionAdapter = filterProvider.get();
    instance.deviceErrors = deviceErrorListProvider.get();
    instance.deviceErrorAdapter = errorListAdapterProvider.get();
    instance.devices = deviceMonitorListProvider.get();
    instance.deviceAdapter = monitorAdapterProvider.get();
    instance.maintenanceLives = maintenanceLifeListProvider.get();
    instance.maintenanceLifeAdapter = maintenanceAdapterProvider.get();
    return instance;
  }

  /**
   * Private so the factory is built only through create. It only stores the providers and resolves
   * none of them until get() is called.
   */
  private DeviceManagerPresenterFactory(Provider<DeviceContract.View2> viewProvider, Provider<DeviceContract.Model> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<List<SelectCondtionVo>> selectConditionsProvider, Provider<SelectConditionAdapter> filterProvider, Provider<List<DeviceErrorListVo>> deviceErrorListProvider, Provider<DeviceErrorAdapter> errorListAdapterProvider, Provider<List<DeviceMonitorVo>> deviceMonitorListProvider, Provider<DeviceStatusAdapter> monitorAdapterProvider, Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider, Provider<DeviceMaintainAdapter> maintenanceAdapterProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.selectConditionsProvider = selectConditionsProvider;
    this.filterProvider = filterProvider;
    this.deviceErrorListProvider = deviceErrorListProvider;
    this.errorListAdapterProvider = errorListAdapterProvider;
    this.deviceMonitorListProvider = deviceMonitorListProvider;
    this.monitorAdapterProvider = monitorAdapterProvider;
    this.maintenanceLifeListProvider = maintenanceLifeListProvider;
    this.maintenanceAdapterProvider = maintenanceAdapterProvider;
  }

  /**
   * Forwards the twelve providers to the private constructor in the same order. Every parameter
   * has a distinct generic type, so a misordered argument fails to compile instead of being wired
   * to the wrong field.
   */
  public static DeviceManagerPresenterFactory create(Provider<DeviceContract.View2> viewProvider, Provider<DeviceContract.Model> modelProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<List<SelectCondtionVo>> selectConditionsProvider, Provider<SelectConditionAdapter> filterProvider, Provider<List<DeviceErrorListVo>> deviceErrorListProvider, Provider<DeviceErrorAdapter> errorListAdapterProvider, Provider<List<DeviceMonitorVo>> deviceMonitorListProvider, Provider<DeviceStatusAdapter> monitorAdapterProvider, Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider, Provider<DeviceMaintainAdapter> maintenanceAdapterProvider) {
    return new DeviceManagerPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, selectConditionsProvider, filterProvider, deviceErrorListProvider, errorListAdapterProvider, deviceMonitorListProvider, monitorAdapterProvider, maintenanceLifeListProvider, maintenanceAdapterProvider);
  }

}
