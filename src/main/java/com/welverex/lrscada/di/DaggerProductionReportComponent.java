/*
 * Assembles the objects behind ProductionReportActivity and injects the presenter, the production
 * report list and that list's adapter into the activity. The private constructor builds providers
 * in dependency order. The view and the contract-typed model come from ProductionReportModule, and
 * the repository manager, error handler and Application are fetched from AppComponent. Three
 * list-and-adapter pairs follow, for cost, maintenance record and production reports, and the
 * presenter that takes all of them comes last. Each module-backed provider is DoubleCheck-wrapped,
 * so its object is created on first request and reused for this component's lifetime. The builder
 * must be filled before construction.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.CostReportAdapterFactory;
import com.welverex.lrscada.di.module.CostReportListFactory;
import com.welverex.lrscada.di.module.MaintenanceRecordReportAdapterFactory;
import com.welverex.lrscada.di.module.MaintenanceRecordReportListFactory;
import com.welverex.lrscada.di.module.ProductionReportAdapterFactory;
import com.welverex.lrscada.di.module.ProductionReportContractModelFactory;
import com.welverex.lrscada.di.module.ProductionReportListFactory;
import com.welverex.lrscada.di.module.ProductionReportModule;
import com.welverex.lrscada.di.module.ProductionReportViewFactory;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.DeviceProductionReportModel;
import com.welverex.lrscada.mvp.model.DeviceProductionReportModelFactory;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.presenter.DeviceProductionReportPresenter;
import com.welverex.lrscada.mvp.presenter.DeviceProductionReportPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.ProductionReportActivity;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**<p>ProductionReportActivity 产品统计单元
 */
public final class DaggerProductionReportComponent implements ProductionReportInjector {

    private Provider<ReportContract.View2> viewProvider;

    /**
     * Uncached: every get() asks AppComponent, so the repository manager's lifetime is set there.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<DeviceProductionReportModel> modelProvider;

    private Provider<ReportContract.Model> contractProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ApplicationProvider applicationProvider;

    private Provider<List<CostReportsVo>> costReportsProvider;

    private Provider<CostReportAdapter> reportAdapterProvider;

    private Provider<List<MaintenanceRecordReportVo>> maintenanceRecordListProvider;

    private Provider<MaintenanceReportAdapter> recordAdapterProvider;

    /**
     * Feeds the production adapter factory, the presenter factory and inject(); the DoubleCheck
     * cache gives all three the same list object.
     */
    private Provider<List<ProductionReportVo>> productionReportListProvider;

    private Provider<ProductionReportAdapter> productionAdapterProvider;

    private Provider<DeviceProductionReportPresenter> presenterProvider;

    /**
     * Public entry point; the byte argument is never read and the private constructor does the
     * wiring.
     */
    public DaggerProductionReportComponent(Builder builder, byte unused) {

        this(builder);
    }

    /**
     * Builder fields are read once and not null-checked; a null appComponent shows up later as a
     * NullPointerException in an app-level provider's get().
     */
    private DaggerProductionReportComponent(Builder builder) {

        // DoubleCheck.provider calls the factory's get() once on first request, locking concurrent
        // first calls, and returns that instance from then on.
        this.viewProvider = DoubleCheck.provider(ProductionReportViewFactory.create(builder.productionReportModule));

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        // Requires repositoryManagerProvider to be assigned first; otherwise the model factory
        // receives null.
        this.modelProvider = DoubleCheck.provider(DeviceProductionReportModelFactory.create(repositoryManagerProvider));

        // The contract-typed model is cached on its own, so it is built once per component.
        this.contractProvider = DoubleCheck.provider(ProductionReportContractModelFactory.create(builder.productionReportModule,modelProvider));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        this.costReportsProvider = DoubleCheck.provider(CostReportListFactory.create(builder.productionReportModule));

        // Adapter providers follow their list providers so the list fields are non-null when
        // passed; the record and production pairs keep this order.
        this.reportAdapterProvider = DoubleCheck.provider(CostReportAdapterFactory.create(builder.productionReportModule,costReportsProvider));

        this.maintenanceRecordListProvider = DoubleCheck.provider(MaintenanceRecordReportListFactory.create(builder.productionReportModule));

        this.recordAdapterProvider = DoubleCheck.provider(MaintenanceRecordReportAdapterFactory.create(builder.productionReportModule,maintenanceRecordListProvider));

        this.productionReportListProvider = DoubleCheck.provider(ProductionReportListFactory.create(builder.productionReportModule));

        this.productionAdapterProvider = DoubleCheck.provider(ProductionReportAdapterFactory.create(builder.productionReportModule,productionReportListProvider));

        // Must remain last since it takes every provider above; any assignment moved below it
        // would be passed as null.
        this.presenterProvider = DoubleCheck.provider(DeviceProductionReportPresenterFactory.create(viewProvider,contractProvider,rxErrorHandlerProvider,applicationProvider,costReportsProvider,reportAdapterProvider,maintenanceRecordListProvider,recordAdapterProvider,productionReportListProvider,productionAdapterProvider));
    }

    @Override
    public void inject(ProductionReportActivity activity) {

        // The presenter is cached, so another inject from this component yields the same
        // presenter.
        activity.mPresenter = presenterProvider.get();
        // Taken from the same cached provider the production adapter and presenter factories
        // received, so the activity holds that exact list.
        activity.reports = productionReportListProvider.get();
        // The cached production adapter, identical to the one the presenter factory got, not a new
        // instance.
        activity.adapter = productionAdapterProvider.get();
    }

    /**
     * Both public fields must be assigned before the builder is passed to the component
     * constructor.
     */
    public static final class Builder {
        public ProductionReportModule productionReportModule;
        public AppComponent appComponent;

        /**
         * The byte argument is never read; it only exposes the private no-arg constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder(){}

    }

    /**
     * Adapts AppComponent.repositoryManager() to Provider without caching.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {

        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {

            // A null from the app component becomes a NullPointerException with this message
            // instead of reaching the model factory.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Fetches the app-wide RxErrorHandler on each get(), uncached and null-checked.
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
     * Fetches the Application on each get(), uncached and null-checked.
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
