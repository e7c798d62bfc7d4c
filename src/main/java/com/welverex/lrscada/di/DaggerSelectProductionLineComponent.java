/*
 * Builds the object graph for SelectProductionLineActivity. At its centre is a presenter fed by a
 * view, a model, the app-wide error handler and application, and four list and adapter pairs:
 * selection conditions, device errors, device monitoring and maintenance life. The caller fills a
 * Builder with an AppComponent and a DeviceManagerModule, passes it to the public constructor and
 * then calls inject. initialize only links providers together, and objects are created on each
 * provider's first get(). Every DoubleCheck provider keeps that first instance, so one component
 * hands out one presenter, model, view and set of lists and adapters.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.DeviceErrorAdapterFactory;
import com.welverex.lrscada.di.module.DeviceErrorListFactory;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.di.module.DeviceManagerViewFactory;
import com.welverex.lrscada.di.module.DeviceContractModelFactory;
import com.welverex.lrscada.di.module.DeviceMonitorAdapterFactory;
import com.welverex.lrscada.di.module.DeviceMonitorListFactory;
import com.welverex.lrscada.di.module.MaintenanceLifeAdapterFactory;
import com.welverex.lrscada.di.module.MaintenanceLifeListFactory;
import com.welverex.lrscada.di.module.SelectCondtionAdapterFactory;
import com.welverex.lrscada.di.module.SelectCondtionListFactory;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.DeviceManagerModel;
import com.welverex.lrscada.mvp.model.DeviceManagerModelFactory;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.SelectProductionLineActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
public final class DaggerSelectProductionLineComponent implements SelectProductionLineInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached and built from the repository manager; it in turn feeds modelProvider, so the contract
   * model rests on one DeviceManagerModel per component.
   */
  private Provider<DeviceManagerModel> deviceManagerModelProvider;

  private Provider<DeviceContract.Model> modelProvider;

  private Provider<DeviceContract.View2> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<List<SelectCondtionVo>> selectConditionListProvider;

  private Provider<SelectConditionAdapter> selectConditionAdapterProvider;

  private Provider<List<DeviceErrorListVo>> deviceErrorListProvider;

  private Provider<DeviceErrorAdapter> deviceErrorAdapterProvider;

  private Provider<List<DeviceMonitorVo>> deviceMonitorListProvider;

  private Provider<DeviceStatusAdapter> deviceMonitorAdapterProvider;

  private Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider;

  private Provider<DeviceMaintainAdapter> maintenanceLifeAdapterProvider;

  private Provider<DeviceManagerPresenter> presenterProvider;

  // The byte argument carries no value; it only makes this constructor reachable from outside.
  public DaggerSelectProductionLineComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * All set-up is delegated to initialize, and no object graph member is created yet.
   */
  private DaggerSelectProductionLineComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each provider is assigned before any factory that takes it, because the factory receives the
   * field's value at this moment; an assignment moved below its first use would pass null instead.
   * For example, modelProvider needs deviceManagerModelProvider, which needs
   * repositoryManagerProvider, so those three keep this relative order. The view provider depends
   * only on the module, so it can come first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.viewProvider =
        DoubleCheck.provider(DeviceManagerViewFactory.create(builder.deviceManagerModule));
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.deviceManagerModelProvider =
        DoubleCheck.provider(DeviceManagerModelFactory.create(repositoryManagerProvider));
    this.modelProvider =
        DoubleCheck.provider(DeviceContractModelFactory.create(builder.deviceManagerModule, deviceManagerModelProvider));
    // These adapters hold builder.appComponent as it is now; a null AppComponent is not noticed
    // here and only throws when one of them first calls get().
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.selectConditionListProvider =
        DoubleCheck.provider(SelectCondtionListFactory.create(builder.deviceManagerModule));
    this.selectConditionAdapterProvider =
        DoubleCheck.provider(SelectCondtionAdapterFactory.create(builder.deviceManagerModule, selectConditionListProvider));
    this.deviceErrorListProvider =
        DoubleCheck.provider(DeviceErrorListFactory.create(builder.deviceManagerModule));
    this.deviceErrorAdapterProvider =
        DoubleCheck.provider(DeviceErrorAdapterFactory.create(builder.deviceManagerModule, deviceErrorListProvider));
    this.deviceMonitorListProvider =
        DoubleCheck.provider(DeviceMonitorListFactory.create(builder.deviceManagerModule));
    this.deviceMonitorAdapterProvider =
        DoubleCheck.provider(DeviceMonitorAdapterFactory.create(builder.deviceManagerModule, deviceMonitorListProvider));
    this.maintenanceLifeListProvider =
        DoubleCheck.provider(MaintenanceLifeListFactory.create(builder.deviceManagerModule));
    this.maintenanceLifeAdapterProvider =
        DoubleCheck.provider(MaintenanceLifeAdapterFactory.create(builder.deviceManagerModule, maintenanceLifeListProvider));
    // Built last because it takes all twelve providers above; being cached, there is one presenter
    // per component.
    this.presenterProvider =
        DoubleCheck.provider(DeviceManagerPresenterFactory.create(viewProvider, modelProvider, rxErrorHandlerProvider, applicationProvider, selectConditionListProvider, selectConditionAdapterProvider, deviceErrorListProvider, deviceErrorAdapterProvider, deviceMonitorListProvider, deviceMonitorAdapterProvider, maintenanceLifeListProvider, maintenanceLifeAdapterProvider));
  }

  @Override
  public void inject(SelectProductionLineActivity activity) {
    injectSelectProductionLineActivity(activity);
  }

  private SelectProductionLineActivity injectSelectProductionLineActivity(
      SelectProductionLineActivity instance) {
    // The first get() builds the presenter together with whatever inputs its factory reads; later
    // injects on this component reuse that presenter.
    instance.mPresenter = presenterProvider.get();
    // Same cached instance that selectConditionAdapterProvider gives the presenter factory, so the
    // activity and presenter work on one adapter.
    instance.adapter = selectConditionAdapterProvider.get();
    return instance;
  }

  // The caller fills in the public fields before constructing the component.
  public static final class Builder {
    public AppComponent appComponent;

    /**
     * Read once in initialize and passed to every module factory; reassigning it afterwards does
     * not reach an existing component.
     */
    public DeviceManagerModule deviceManagerModule;

    /**
     * Public way to create a Builder; both fields start null and must be set before the component
     * constructor runs.
     */
    public Builder(byte unused) {
      this();
    }

    private Builder() {
    }
  }

  /**
   * Each get() asks AppComponent again with no caching; the DoubleCheck model provider that
   * consumes it keeps the model built from it.
   */
  static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from AppComponent throws NullPointerException with this message instead of reaching
      // the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
