/*
 * Builds the object graph for SelectFactoryActivity from a Builder that carries a
 * DeviceManagerModule and an AppComponent, then injects the presenter and the selection-condition
 * adapter. The private constructor wires the view, then a model chain from AppComponent's
 * repository manager through DeviceManagerModel to the contract model, then the error handler and
 * application. It then wires four list/adapter pairs in which each adapter factory is given its
 * paired list provider. All of these feed the presenter factory. Nothing is created until inject()
 * calls get(), and memoized providers return the same object on every call for the component's
 * lifetime.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.welverex.lrscada.di.SelectFactoryInjector;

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
import com.welverex.lrscada.mvp.ui.activity.SelectFactoryActivity;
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
 * Dagger component that injects {@link SelectFactoryActivity}.
 */
public final class DaggerSelectFactoryComponent implements SelectFactoryInjector {
    /**
     * Except for the three appComponent-backed providers, every field is wrapped in DoubleCheck,
     * so each dependency is created at most once per component instance.
     */
    private Provider<DeviceContract.View2> viewProvider;
    /**
     * Created once around the Builder's AppComponent. Its only consumer is
     * DeviceManagerModelFactory, and memoizing that model bounds the factory's get() to one run
     * per component.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<DeviceManagerModel> deviceManagerModelProvider;
    /**
     * The contract model comes from the module and the memoized DeviceManagerModel, and this is
     * what the presenter factory is given.
     */
    private Provider<DeviceContract.Model> modelProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * One list object per component, passed to both the selection-condition adapter factory and
     * the presenter factory.
     */
    private Provider<List<SelectCondtionVo>> selectCondtionListProvider;
    /**
     * The activity and the presenter factory share this memoized adapter.
     */
    private Provider<SelectConditionAdapter> selectConditionAdapterProvider;
    private Provider<List<DeviceErrorListVo>> deviceErrorListProvider;
    private Provider<DeviceErrorAdapter> deviceErrorAdapterProvider;
    /**
     * The monitor list pairs with deviceStatusAdapterProvider, not with an adapter named after it.
     */
    private Provider<List<DeviceMonitorVo>> deviceMonitorListProvider;
    private Provider<DeviceStatusAdapter> deviceStatusAdapterProvider;
    private Provider<List<MaintenanceLifeVo>> maintenanceLifeListProvider;
    private Provider<DeviceMaintainAdapter> deviceMaintainAdapterProvider;
    /**
     * Memoized: repeated inject calls on the same component, for example for two activities,
     * return one shared presenter, and only a new component builds another.
     */
    private Provider<DeviceManagerPresenter> presenterProvider;

    /**
     * The byte parameter is ignored. It just keeps this public constructor's signature apart from
     * the private one.
     */
    public DaggerSelectFactoryComponent(Builder builder, byte marker) {
        // Delegates unchanged, so the marker cannot affect which objects are built.
        this(builder);
    }

    /**
     * Order matters: each factory receives provider fields, and those must be assigned by earlier
     * statements. A reordered line would pass null and fail later, on first get().
     */
    private DaggerSelectFactoryComponent(Builder builder) {
        viewProvider = DoubleCheck.provider(DeviceManagerViewFactory.create(builder.deviceManagerModule));
        // Must come before the model line that captures it; it is created directly rather than
        // through DoubleCheck.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        deviceManagerModelProvider = DoubleCheck.provider(DeviceManagerModelFactory.create(repositoryManagerProvider));
        modelProvider = DoubleCheck.provider(DeviceContractModelFactory.create(builder.deviceManagerModule, deviceManagerModelProvider));
        // Left unmemoized, so each get() from the presenter factory goes back to appComponent.
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // Each list below is assigned ahead of its adapter, since the adapter factory needs the
        // list provider when it is created.
        selectCondtionListProvider = DoubleCheck.provider(SelectCondtionListFactory.create(builder.deviceManagerModule));
        selectConditionAdapterProvider = DoubleCheck.provider(SelectCondtionAdapterFactory.create(builder.deviceManagerModule, selectCondtionListProvider));
        deviceErrorListProvider = DoubleCheck.provider(DeviceErrorListFactory.create(builder.deviceManagerModule));
        deviceErrorAdapterProvider = DoubleCheck.provider(DeviceErrorAdapterFactory.create(builder.deviceManagerModule, deviceErrorListProvider));
        deviceMonitorListProvider = DoubleCheck.provider(DeviceMonitorListFactory.create(builder.deviceManagerModule));
        // Note the pairing: the status adapter is built by DeviceMonitorAdapterFactory from the
        // monitor list, and the maintain adapter by MaintenanceLifeAdapterFactory from the
        // maintenance-life list.
        deviceStatusAdapterProvider = DoubleCheck.provider(DeviceMonitorAdapterFactory.create(builder.deviceManagerModule, deviceMonitorListProvider));
        maintenanceLifeListProvider = DoubleCheck.provider(MaintenanceLifeListFactory.create(builder.deviceManagerModule));
        deviceMaintainAdapterProvider = DoubleCheck.provider(MaintenanceLifeAdapterFactory.create(builder.deviceManagerModule, maintenanceLifeListProvider));
        // View precedes model in this call; keep the factory's parameter order.
        presenterProvider = DoubleCheck.provider(DeviceManagerPresenterFactory.create(viewProvider, modelProvider, rxErrorHandlerProvider, applicationProvider, selectCondtionListProvider, selectConditionAdapterProvider, deviceErrorListProvider, deviceErrorAdapterProvider, deviceMonitorListProvider, deviceStatusAdapterProvider, maintenanceLifeListProvider, deviceMaintainAdapterProvider));
    }

    /**
     * Writes the activity's fields directly, so they must not be private. With a null activity,
     * the presenter is obtained first and the assignment then throws NullPointerException.
     */
    @Override
    public final void inject(SelectFactoryActivity activity) {
        // Only two fields are filled. The remaining lists and adapters are reachable solely
        // through the presenter factory, which was wired with the same memoized instances.
        activity.mPresenter = presenterProvider.get();
        activity.adapter = selectConditionAdapterProvider.get();
    }

    /**
     * Not wrapped in DoubleCheck, so every get() calls appComponent again. A null result throws
     * NullPointerException with the message below.
     */
    static final class ApplicationProvider implements Provider<Application> {
        /**
         * Set once and never checked. A null here makes get() throw on the call to application()
         * rather than with the checkNotNull message.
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
     * Unmemoized provider for the RxErrorHandler. A null result throws NullPointerException with
     * the message below.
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
     * Supplies DeviceManagerModelFactory. Each get() queries appComponent again, and a null result
     * throws NullPointerException.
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
     * The component constructor reads these public fields once without checking them. A null
     * appComponent surfaces as a NullPointerException only when a provider that calls it is first
     * used.
     */
    public static final class Builder {
        /**
         * Read by every module-backed factory, starting with the view factory. A null module is
         * passed through as is.
         */
        public DeviceManagerModule deviceManagerModule;
        public AppComponent appComponent;

        /**
         * The public way in. The byte is discarded, and both fields start as null.
         */
        public Builder(byte marker) {
            this();
        }

        private Builder() {}
    }
}
