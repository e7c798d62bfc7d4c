/*
 * Builds the object graph for DeviceStatusDetailActivity from a DeviceManagerModule and an
 * AppComponent taken from a Builder. The wiring matches the maintain-fragment component: four
 * cached list and adapter pairs, a cached view and model, and uncached AppComponent providers all
 * go into one cached DeviceManagerPresenter. inject differs only in which pair it hands out: the
 * device error list and its adapter. Because every module value is cached, the activity and the
 * presenter work on one error list and one error adapter.
 */
package com.welverex.lrscada.di.component;

import com.welverex.lrscada.di.DeviceStatusDetailInjector;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.DeviceContractModelFactory;
import com.welverex.lrscada.di.module.DeviceErrorAdapterFactory;
import com.welverex.lrscada.di.module.DeviceErrorListFactory;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.di.module.DeviceManagerViewFactory;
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
import com.welverex.lrscada.mvp.ui.activity.DeviceStatusDetailActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the presenter, error list and adapter of {@link DeviceStatusDetailActivity}.
 */
public final class DaggerDeviceStatusDetailComponent implements DeviceStatusDetailInjector {
    /**
     * The presenter factory gets this as its first argument, followed by model, error handler and
     * application.
     */
    private Provider<DeviceContract.View2> viewProvider;
    /**
     * Only the DeviceManagerModel factory takes this provider.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<DeviceManagerModel> deviceManagerModelProvider;
    /**
     * DeviceContract.Model as produced by the module from the cached DeviceManagerModel.
     */
    private Provider<DeviceContract.Model> modelProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    private Provider<List<SelectCondtionVo>> selectCondtionListProvider;
    private Provider<SelectConditionAdapter> selectConditionAdapterProvider;
    /**
     * This error list and the adapter below are the two module values inject gives to the
     * activity.
     */
    private Provider<List<DeviceErrorListVo>> deviceErrorListProvider;
    private Provider<DeviceErrorAdapter> deviceErrorAdapterProvider;
    private Provider<List<DeviceMonitorVo>> deviceMonitorListProvider;
    /**
     * Typed DeviceStatusAdapter, yet filled by the monitor adapter factory from the monitor list.
     */
    private Provider<DeviceStatusAdapter> deviceStatusAdapterProvider;
    private Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider;
    private Provider<DeviceMaintainAdapter> deviceMaintainAdapterProvider;
    /**
     * Cached per component; two components built from separate Builders give separate presenters
     * and lists.
     */
    private Provider<DeviceManagerPresenter> presenterProvider;

    /**
     * The byte parameter is never read. It only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public DaggerDeviceStatusDetailComponent(Builder builder, byte ignored) {
        // No check on the builder happens here; the private constructor reads its fields directly.
        this(builder);
    }

    /**
     * Each provider is assigned before any provider that takes it as an argument. Moving a line
     * above its dependency would hand a factory a null provider. Nothing here checks
     * builder.deviceManagerModule or builder.appComponent for null.
     */
    private DaggerDeviceStatusDetailComponent(Builder builder) {
        // DoubleCheck keeps the first value it produces. Every later get() on this component
        // returns that same view, model, list, adapter or presenter.
        viewProvider = DoubleCheck.provider(DeviceManagerViewFactory.create(builder.deviceManagerModule));
        // The application-level providers are not cached here, so each get() asks the AppComponent
        // again.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Wrapping in DoubleCheck means only the first get() builds a DeviceManagerModel; later
        // calls return it.
        deviceManagerModelProvider = DoubleCheck.provider(DeviceManagerModelFactory.create(repositoryManagerProvider));
        // Needs the model provider above to be assigned already, and the module from the builder.
        modelProvider = DoubleCheck.provider(DeviceContractModelFactory.create(builder.deviceManagerModule, deviceManagerModelProvider));
        // Consumed only by the presenter factory; creating it costs no AppComponent call until
        // get().
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        selectCondtionListProvider = DoubleCheck.provider(SelectCondtionListFactory.create(builder.deviceManagerModule));
        // Reuses the cached selection list provider, so the selection adapter and the presenter
        // see one list.
        selectConditionAdapterProvider = DoubleCheck.provider(SelectCondtionAdapterFactory.create(builder.deviceManagerModule, selectCondtionListProvider));
        // The error list provider is shared by the error adapter and the presenter, so both hold
        // one list instance. The selection, monitor and maintenance pairs follow the same rule.
        deviceErrorListProvider = DoubleCheck.provider(DeviceErrorListFactory.create(builder.deviceManagerModule));
        deviceErrorAdapterProvider = DoubleCheck.provider(DeviceErrorAdapterFactory.create(builder.deviceManagerModule, deviceErrorListProvider));
        // The monitor list has no consumer in inject; only its adapter and the presenter use it.
        deviceMonitorListProvider = DoubleCheck.provider(DeviceMonitorListFactory.create(builder.deviceManagerModule));
        deviceStatusAdapterProvider = DoubleCheck.provider(DeviceMonitorAdapterFactory.create(builder.deviceManagerModule, deviceMonitorListProvider));
        // Maintenance-life values are built for the presenter even though this activity never
        // receives them.
        maintenanceLifeListProvider = DoubleCheck.provider(MaintenanceLifeListFactory.create(builder.deviceManagerModule));
        deviceMaintainAdapterProvider = DoubleCheck.provider(MaintenanceLifeAdapterFactory.create(builder.deviceManagerModule, maintenanceLifeListProvider));
        // The presenter receives all four list and adapter pairs, in the order the factory
        // expects. Only the error pair is handed to the activity.
        presenterProvider = DoubleCheck.provider(DeviceManagerPresenterFactory.create(viewProvider, modelProvider, rxErrorHandlerProvider, applicationProvider, selectCondtionListProvider, selectConditionAdapterProvider, deviceErrorListProvider, deviceErrorAdapterProvider, deviceMonitorListProvider, deviceStatusAdapterProvider, maintenanceLifeListProvider, deviceMaintainAdapterProvider));
    }

    /**
     * For one component, each repeated inject hands out the same presenter, adapter and list.
     */
    @Override
    public final void inject(DeviceStatusDetailActivity activity) {
        // The adapter is assigned before its list here, but the order does not matter. Both come
        // from cached providers, so they are the same instances the presenter factory draws from.
        activity.mPresenter = presenterProvider.get();
        activity.errorAdapter = deviceErrorAdapterProvider.get();
        // Same list object the error adapter factory was given when the adapter was first built.
        activity.errorList = deviceErrorListProvider.get();
    }

    /**
     * Calls application() on every get(); nothing in this class stores the result.
     */
    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // A null from the AppComponent fails here with a NullPointerException carrying this
            // message, rather than later inside a factory.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the AppComponent as given; nothing here checks it for null.
         */
        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Throws NullPointerException with the shown message if rxErrorHandler() returns null.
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
     * Only the DeviceManagerModel factory draws from this; the cached model keeps it from being
     * asked again for that model.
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
     * Both fields must be set before the component is built. Only the component's constructor
     * reads them.
     */
    public static final class Builder {
        /**
         * Every list, adapter, view and model factory receives this module as it is.
         */
        public DeviceManagerModule deviceManagerModule;
        /**
         * Only the three nested AppComponent providers use this field.
         */
        public AppComponent appComponent;

        /**
         * The byte parameter is never read. It only separates this constructor from the private
         * no-argument one.
         */
        public Builder(byte ignored) {
            // There is no build method; a filled Builder goes to the public component constructor
            // with any byte value.
            this();
        }

        /**
         * Not reachable from outside, so the byte overload is the only way to create a Builder.
         */
        private Builder() {}
    }
}
