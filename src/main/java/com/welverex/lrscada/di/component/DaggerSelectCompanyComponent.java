/*
 * Builds the object graph for SelectCompanyActivity from a Builder that carries a
 * DeviceManagerModule and an AppComponent, then fills the activity's presenter and
 * selection-condition adapter. The private constructor creates the view first, then the
 * repository-backed model chain, then the AppComponent-backed error handler and application. After
 * that it creates four list/adapter pairs, and each adapter factory receives the memoized list it
 * is paired with. Every provider, including all four pairs, goes to the presenter factory. Only
 * inject() calls get(), so module and AppComponent methods run lazily and, for memoized providers,
 * at most once per component.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.welverex.lrscada.di.SelectCompanyInjector;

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
import com.welverex.lrscada.mvp.ui.activity.SelectCompanyActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects {@link SelectCompanyActivity}.
 */
public final class DaggerSelectCompanyComponent implements SelectCompanyInjector {
    /**
     * Providers wrapped in DoubleCheck hand out a single instance for this component's lifetime.
     * The three built on appComponent do not cache.
     */
    private Provider<DeviceContract.View2> viewProvider;
    /**
     * Not memoized, and only DeviceManagerModelFactory receives it; because that model is
     * memoized, the model factory's get() runs at most once per component.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * The repository-backed model that the module wraps into the contract model on the next field.
     */
    private Provider<DeviceManagerModel> deviceManagerModelProvider;
    /**
     * The presenter factory receives this contract-model provider, not DeviceManagerModel
     * directly.
     */
    private Provider<DeviceContract.Model> modelProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Through this one provider, the same list object reaches both SelectCondtionAdapterFactory
     * and the presenter factory.
     */
    private Provider<List<SelectCondtionVo>> selectCondtionListProvider;
    /**
     * Injected into the activity and also handed to the presenter factory, so both see one adapter
     * instance per component.
     */
    private Provider<SelectConditionAdapter> selectConditionAdapterProvider;
    private Provider<List<DeviceErrorListVo>> deviceErrorListProvider;
    /**
     * In this component the error adapter reaches only the presenter factory.
     */
    private Provider<DeviceErrorAdapter> deviceErrorAdapterProvider;
    private Provider<List<DeviceMonitorVo>> deviceMonitorListProvider;
    private Provider<DeviceStatusAdapter> deviceStatusAdapterProvider;
    private Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider;
    private Provider<DeviceMaintainAdapter> deviceMaintainAdapterProvider;
    /**
     * Memoized presenter: calling inject on one component for two activities gives both the same
     * presenter and adapter, while a new component builds a new set.
     */
    private Provider<DeviceManagerPresenter> presenterProvider;

    /**
     * The byte argument carries no meaning. It only distinguishes this public constructor from the
     * private one it delegates to.
     */
    public DaggerSelectCompanyComponent(Builder builder, byte marker) {
        // The marker plays no part in the wiring; everything is done by the private constructor.
        this(builder);
    }

    /**
     * Every factory call captures provider fields that must already be assigned. If a line were
     * moved above the assignment it depends on, the factory would capture null and fail only on
     * the first get().
     */
    private DaggerSelectCompanyComponent(Builder builder) {
        // The view provider is created first because it depends only on the module.
        viewProvider = DoubleCheck.provider(DeviceManagerViewFactory.create(builder.deviceManagerModule));
        // Must come before the next line, which captures this field for the model factory.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        deviceManagerModelProvider = DoubleCheck.provider(DeviceManagerModelFactory.create(repositoryManagerProvider));
        modelProvider = DoubleCheck.provider(DeviceContractModelFactory.create(builder.deviceManagerModule, deviceManagerModelProvider));
        // These two are created directly rather than through DoubleCheck, so every get() made by
        // the presenter factory reaches appComponent.
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // In each of the four pairs that follow, the list is assigned before its adapter, because
        // the adapter factory captures the list provider.
        selectCondtionListProvider = DoubleCheck.provider(SelectCondtionListFactory.create(builder.deviceManagerModule));
        selectConditionAdapterProvider = DoubleCheck.provider(SelectCondtionAdapterFactory.create(builder.deviceManagerModule, selectCondtionListProvider));
        deviceErrorListProvider = DoubleCheck.provider(DeviceErrorListFactory.create(builder.deviceManagerModule));
        deviceErrorAdapterProvider = DoubleCheck.provider(DeviceErrorAdapterFactory.create(builder.deviceManagerModule, deviceErrorListProvider));
        deviceMonitorListProvider = DoubleCheck.provider(DeviceMonitorListFactory.create(builder.deviceManagerModule));
        // The status adapter comes from DeviceMonitorAdapterFactory over the monitor list. In the
        // same way, the maintain adapter below comes from MaintenanceLifeAdapterFactory over the
        // maintenance-life list.
        deviceStatusAdapterProvider = DoubleCheck.provider(DeviceMonitorAdapterFactory.create(builder.deviceManagerModule, deviceMonitorListProvider));
        maintenanceLifeListProvider = DoubleCheck.provider(MaintenanceLifeListFactory.create(builder.deviceManagerModule));
        deviceMaintainAdapterProvider = DoubleCheck.provider(MaintenanceLifeAdapterFactory.create(builder.deviceManagerModule, maintenanceLifeListProvider));
        // The presenter factory takes view before model.
        presenterProvider = DoubleCheck.provider(DeviceManagerPresenterFactory.create(viewProvider, modelProvider, rxErrorHandlerProvider, applicationProvider, selectCondtionListProvider, selectConditionAdapterProvider, deviceErrorListProvider, deviceErrorAdapterProvider, deviceMonitorListProvider, deviceStatusAdapterProvider, maintenanceLifeListProvider, deviceMaintainAdapterProvider));
    }

    /**
     * Assigns the activity's fields directly, so they must not be private. A null activity throws
     * NullPointerException at the first assignment, after the presenter has been obtained.
     */
    @Override
    public final void inject(SelectCompanyActivity activity) {
        // Only the presenter and the selection-condition adapter are injected. The error, status
        // and maintain adapters reach nothing here except the presenter factory, and all of them
        // are the component's memoized instances.
        activity.mPresenter = presenterProvider.get();
        activity.adapter = selectConditionAdapterProvider.get();
    }

    /**
     * Not memoized: appComponent is queried on every get(). A null result throws
     * NullPointerException with the message shown.
     */
    static final class ApplicationProvider implements Provider<Application> {
        /**
         * Fixed at construction. A null reference here makes get() fail on the method call, not
         * with the checkNotNull message.
         */
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Not memoized. Each get() asks appComponent for the error handler, and a null result throws
     * NullPointerException with the message shown.
     */
    static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public final RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Backs DeviceManagerModelFactory. appComponent is consulted anew on each get(), and a null
     * result throws NullPointerException.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public final IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * No field here is checked. A null deviceManagerModule or appComponent is passed through as
     * is, and a null appComponent fails only when a provider calling into it first runs.
     */
    public static final class Builder {
        /**
         * Used by every module-backed factory in the component constructor, including the view
         * factory that runs first.
         */
        public DeviceManagerModule deviceManagerModule;
        public AppComponent appComponent;

        /**
         * The only public way to obtain a Builder. The byte is ignored, and both fields are null
         * until the caller assigns them.
         */
        public Builder(byte marker) {
            this();
        }

        private Builder() {}
    }
}
