/*
 * Builds the dependencies of CostReportsActivity from a ProductionReportModule and an
 * AppComponent. The constructor links providers only; objects come into being when inject first
 * asks for the presenter, the cost list and the cost adapter. Each module-backed provider is
 * wrapped in DoubleCheck. One component therefore owns a single view, model and presenter, and one
 * list for each of the three report types (cost, maintenance record, production). Each list is
 * shared by its adapter and the presenter. A fresh set of objects needs a fresh component.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.CostReportsInjector;
import com.welverex.lrscada.di.module.CostReportAdapterFactory;
import com.welverex.lrscada.di.module.CostReportListFactory;
import com.welverex.lrscada.di.module.MaintenanceRecordReportAdapterFactory;
import com.welverex.lrscada.di.module.MaintenanceRecordReportListFactory;
import com.welverex.lrscada.di.module.ProductionReportAdapterFactory;
import com.welverex.lrscada.di.module.ProductionReportListFactory;
import com.welverex.lrscada.di.module.ProductionReportContractModelFactory;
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
import com.welverex.lrscada.mvp.ui.activity.CostReportsActivity;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the presenter, lists and adapters of {@link CostReportsActivity}.
 */
public final class DaggerCostReportsComponent implements CostReportsInjector {
    /**
     * Built first since it needs only the module; it is the presenter factory's first argument.
     */
    private Provider<ReportContract.View2> viewProvider;
    /**
     * Feeds the concrete model factory, so it must be assigned before that factory.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<DeviceProductionReportModel> deviceProductionReportModelProvider;
    /**
     * Interface-typed model the presenter receives, built by the module from the cached
     * DeviceProductionReportModel provider.
     */
    private Provider<ReportContract.Model> modelProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * The six list and adapter providers form three pairs, one per report type; each adapter is
     * built on its own list, never on another type's.
     */
    private Provider<List<CostReportsVo>> costReportsListProvider;
    private Provider<CostReportAdapter> costReportAdapterProvider;
    private Provider<List<MaintenanceRecordReportVo>> maintenanceRecordReportListProvider;
    private Provider<MaintenanceReportAdapter> maintenanceReportAdapterProvider;
    private Provider<List<ProductionReportVo>> productionReportListProvider;
    private Provider<ProductionReportAdapter> productionReportAdapterProvider;
    /**
     * Cached presenter holding all six list and adapter providers plus the view, model, error
     * handler and application.
     */
    private Provider<DeviceProductionReportPresenter> presenterProvider;

    /**
     * The byte parameter is never read. It only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public DaggerCostReportsComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Each provider is assigned before any provider that takes it as an argument. Moving a line
     * above its dependency would hand a factory a null provider. Nothing here checks
     * builder.productionReportModule or builder.appComponent for null.
     */
    private DaggerCostReportsComponent(Builder builder) {
        // DoubleCheck keeps the first value it produces. Every later get() on this component
        // returns that same view, model, list, adapter or presenter for as long as the component
        // lives.
        viewProvider = DoubleCheck.provider(ProductionReportViewFactory.create(builder.productionReportModule));
        // The three application-level providers are not cached here, so each get() asks the
        // AppComponent again.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        deviceProductionReportModelProvider = DoubleCheck.provider(DeviceProductionReportModelFactory.create(repositoryManagerProvider));
        // Order matters here: this needs the concrete model provider assigned on the line above.
        modelProvider = DoubleCheck.provider(ProductionReportContractModelFactory.create(builder.productionReportModule, deviceProductionReportModelProvider));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // Both application-level providers must exist before the presenter factory is called
        // below.
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // The same cached list provider goes to both the adapter factory and the presenter
        // factory, so the adapter and the presenter hold one shared list instance. The maintenance
        // and production pairs below follow the same rule.
        costReportsListProvider = DoubleCheck.provider(CostReportListFactory.create(builder.productionReportModule));
        // Takes the module and the cost list provider; moving it above the list line would pass
        // null.
        costReportAdapterProvider = DoubleCheck.provider(CostReportAdapterFactory.create(builder.productionReportModule, costReportsListProvider));
        maintenanceRecordReportListProvider = DoubleCheck.provider(MaintenanceRecordReportListFactory.create(builder.productionReportModule));
        // Maintenance adapter built on the maintenance record list, not on the cost list.
        maintenanceReportAdapterProvider = DoubleCheck.provider(MaintenanceRecordReportAdapterFactory.create(builder.productionReportModule, maintenanceRecordReportListProvider));
        productionReportListProvider = DoubleCheck.provider(ProductionReportListFactory.create(builder.productionReportModule));
        // Production adapter built on the production list.
        productionReportAdapterProvider = DoubleCheck.provider(ProductionReportAdapterFactory.create(builder.productionReportModule, productionReportListProvider));
        // The presenter receives all three list and adapter pairs, although inject hands only the
        // cost pair to the activity.
        presenterProvider = DoubleCheck.provider(DeviceProductionReportPresenterFactory.create(viewProvider, modelProvider, rxErrorHandlerProvider, applicationProvider, costReportsListProvider, costReportAdapterProvider, maintenanceRecordReportListProvider, maintenanceReportAdapterProvider, productionReportListProvider, productionReportAdapterProvider));
    }

    /**
     * Reads three cached providers, so the order of the gets has no effect on which objects the
     * activity receives.
     */
    @Override
    public final void inject(CostReportsActivity activity) {
        // Every provider is cached, so the list and adapter set here are the same instances the
        // presenter factory draws from. Calling inject twice on one component yields the same
        // objects again.
        activity.mPresenter = presenterProvider.get();
        // Same list object the cost adapter was built with, so items the activity adds are in the
        // adapter's list.
        activity.costReports = costReportsListProvider.get();
        activity.adapter = costReportAdapterProvider.get();
    }

    /**
     * Wraps the AppComponent and defers to its application() call; the presenter factory receives
     * it.
     */
    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // A null from the AppComponent fails here with a NullPointerException carrying this
            // message, rather than later inside a factory.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Wraps the AppComponent's rxErrorHandler() for the presenter factory.
     */
    static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public final RxErrorHandler get() {
            // Same null check as in the application provider.
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The only AppComponent-backed provider that the model factory uses.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public final IRepositoryManager get() {
            // A null repository manager fails here with the same message.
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
         * The module that every view, model, list and adapter factory in the constructor reads.
         */
        public ProductionReportModule productionReportModule;
        /**
         * Passed only to the three AppComponent-backed providers; none of them checks it until get
         * runs.
         */
        public AppComponent appComponent;

        /**
         * The byte parameter is never read. It only separates this constructor from the private
         * no-argument one.
         */
        public Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
