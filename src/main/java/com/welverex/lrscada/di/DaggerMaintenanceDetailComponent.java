/*
 * Builds the object graph for the maintenance detail screen and hands the resulting presenter to
 * MaintenanceDetailActivity. The private constructor wires providers in dependency order. The view
 * and the contract-typed model come from DeviceManagerModule, and the repository manager, error
 * handler and Application are pulled from AppComponent through three small uncached adapters. Four
 * list-and-adapter pairs follow, and last comes the presenter, which takes all of them. Every
 * module-backed provider is wrapped by DoubleCheck, so each object is built on its first get() and
 * reused for the life of this component instance. Builder fields must be set before construction,
 * and inject() works only on a constructed component.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.DeviceErrorAdapterFactory;
import com.welverex.lrscada.di.module.DeviceErrorListFactory;
import com.welverex.lrscada.di.module.DeviceContractModelFactory;
import com.welverex.lrscada.di.module.DeviceManagerViewFactory;
import com.welverex.lrscada.di.module.DeviceMonitorAdapterFactory;
import com.welverex.lrscada.di.module.DeviceMonitorListFactory;
import com.welverex.lrscada.di.module.DeviceManagerModule;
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
import com.welverex.lrscada.mvp.ui.activity.MaintenanceDetailActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**<p>MaintenanceDetailActivity 维保记录详略单元
 */
public final class DaggerMaintenanceDetailComponent implements MaintenanceDetailInjector {

    private Provider<DeviceContract.View2> viewProvider;

    /**
     * Not cached here, so every get() goes back to AppComponent and the repository manager's
     * lifetime is decided there.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<DeviceManagerModel> modelProvider;

    private Provider<DeviceContract.Model> contractProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Shared by the selection adapter factory and the presenter factory; because DoubleCheck
     * caches the first result, both receive the same list object within one component.
     */
    private Provider<List<SelectCondtionVo>> selectConditionListProvider;

    private Provider<SelectConditionAdapter> selectConditionAdapterProvider;

    private Provider<List<DeviceErrorListVo>> errorListProvider;

    private Provider<DeviceErrorAdapter> errorAdapterProvider;

    private Provider<List<DeviceMonitorVo>> monitorListProvider;

    private Provider<DeviceStatusAdapter> monitorAdapterProvider;

    private Provider<List<MaintenanceLifeVo>> lifeListProvider;

    private Provider<DeviceMaintainAdapter> lifeAdapterProvider;

    private Provider<DeviceManagerPresenter> presenterProvider;

    /**
     * Public entry point; the byte argument is never read and all wiring happens in the private
     * constructor.
     */
    public DaggerMaintenanceDetailComponent(Builder builder, byte unused) {

        this(builder);
    }

    /**
     * Reads the builder's two fields once and does not null-check them; a null appComponent shows
     * up only later, as a NullPointerException inside one of the app-level providers' get().
     */
    private DaggerMaintenanceDetailComponent(Builder builder) {

        // DoubleCheck.provider memoizes: the wrapped factory's get() runs on the first request
        // only, concurrent first calls are locked, and later calls return that same instance.
        this.viewProvider = DoubleCheck.provider(DeviceManagerViewFactory.create(builder.deviceManagerModule));

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        // Needs repositoryManagerProvider already assigned; moving this line above it would pass
        // the still-null field to the factory.
        this.modelProvider = DoubleCheck.provider(DeviceManagerModelFactory.create(repositoryManagerProvider));

        // Wrapping again caches the contract-typed result itself, so repeated requests get one
        // object even though it is derived from modelProvider.
        this.contractProvider = DoubleCheck.provider(DeviceContractModelFactory.create(builder.deviceManagerModule,modelProvider));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        this.selectConditionListProvider = DoubleCheck.provider(SelectCondtionListFactory.create(builder.deviceManagerModule));

        // Each adapter provider is created after its list provider so the list field is non-null
        // when passed; the error, monitor and life pairs below keep the same order.
        this.selectConditionAdapterProvider = DoubleCheck.provider(SelectCondtionAdapterFactory.create(builder.deviceManagerModule,selectConditionListProvider));

        this.errorListProvider = DoubleCheck.provider(DeviceErrorListFactory.create(builder.deviceManagerModule));

        this.errorAdapterProvider = DoubleCheck.provider(DeviceErrorAdapterFactory.create(builder.deviceManagerModule,errorListProvider));

        this.monitorListProvider = DoubleCheck.provider(DeviceMonitorListFactory.create(builder.deviceManagerModule));

        this.monitorAdapterProvider = DoubleCheck.provider(DeviceMonitorAdapterFactory.create(builder.deviceManagerModule,monitorListProvider));

        this.lifeListProvider = DoubleCheck.provider(MaintenanceLifeListFactory.create(builder.deviceManagerModule));

        this.lifeAdapterProvider = DoubleCheck.provider(MaintenanceLifeAdapterFactory.create(builder.deviceManagerModule,lifeListProvider));

        // Assigned last because it consumes every provider above; any of them moved below this
        // line would be passed as null. Only this provider is read by inject(), so the lists and
        // adapters are created only when the presenter factory asks for them.
        this.presenterProvider = DoubleCheck.provider(DeviceManagerPresenterFactory.create(viewProvider,contractProvider,rxErrorHandlerProvider,applicationProvider,selectConditionListProvider,selectConditionAdapterProvider,errorListProvider,errorAdapterProvider,monitorListProvider,monitorAdapterProvider,lifeListProvider,lifeAdapterProvider));
    }

    @Override
    public void inject(MaintenanceDetailActivity activity) {

        // Repeated calls on this component, even for a new activity instance, receive the same
        // cached presenter; a fresh presenter needs a fresh component.
        activity.mPresenter = presenterProvider.get();
    }

    /**
     * Carries the two inputs the component constructor reads; both public fields must be assigned
     * before the builder is passed in.
     */
    public static final class Builder {
        public DeviceManagerModule deviceManagerModule;
        public AppComponent appComponent;

        /**
         * The byte argument is never read; this only exposes the private no-arg constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder(){}

    }

    /**
     * Adapts AppComponent.repositoryManager() to the Provider interface without caching.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {

        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {

            // checkNotNull turns a null from the app component into a NullPointerException with
            // this message instead of letting null reach the model factory.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Supplies the app-wide RxErrorHandler on every get(), uncached and null-checked the same way.
     */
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

    /**
     * Supplies the Application from AppComponent on every get(), uncached and null-checked.
     */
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
