/*
 * Builds a DeviceProductionReportPresenter on demand from ten injected providers. The first four,
 * view, model, error handler and application, become constructor arguments. The other six set the
 * presenter's report lists and adapters after construction, in pairs for cost reports, maintenance
 * records and production reports. get() makes a new presenter on every call and asks each provider
 * once, so whether presenters share lists or adapters depends on the providers' own scoping. The
 * static create method is the only way to obtain the factory.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Factory without a type argument, so get() is declared to return Object.
 */
public final  class DeviceProductionReportPresenterFactory implements Factory {
  /**
   * Supplies the ReportContract.View2, which is passed first to the
   * constructor.
   */
  private final Provider<ReportContract.View2> viewProvider;

  /**
   * Supplies the ReportContract.Model, which is passed second.
   */
  private final Provider<ReportContract.Model> modelProvider;

  /**
   * Supplies the RxErrorHandler, the third constructor argument.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Supplies the Application, the fourth constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * This provider and the next five are read only after the presenter exists, and each result goes
   * into one presenter field; for example, costReportsProvider fills costReports.
   */
  private final Provider<List<CostReportsVo>> costReportsProvider;

  private final Provider<CostReportAdapter> reportAdapterProvider;

  private final Provider<List<MaintenanceRecordReportVo>> maintenanceRecordListProvider;

  private final Provider<MaintenanceReportAdapter> recordAdapterProvider;

  private final Provider<List<ProductionReportVo>> productionReportListProvider;

  private final Provider<ProductionReportAdapter> productionAdapterProvider;

  @Override
  public final Object get() {
    // Constructor arguments follow the order view, model, error handler, application. The report
    // fields are still unset while the constructor runs.
    DeviceProductionReportPresenter instance =
        new DeviceProductionReportPresenter(
            viewProvider.get(),
            modelProvider.get(),
            errorHandlerProvider.get(),
            applicationProvider.get());
    // Each list is set just before its adapter, but the two come from separate providers, so this
    // code does not bind an adapter to its list.
    instance.costReports = costReportsProvider.get();
    instance.costReportAdapter = reportAdapterProvider.get();
    instance.maintenanceRecords = maintenanceRecordListProvider.get();
    instance.maintenanceRecordAdapter = recordAdapterProvider.get();
    instance.productionReports = productionReportListProvider.get();
    instance.productionReportAdapter = productionAdapterProvider.get();
    return instance;
  }

  /**
   * Private; it only stores the providers and resolves none of them until get().
   */
  private DeviceProductionReportPresenterFactory(
      Provider<ReportContract.View2> viewProvider,
      Provider<ReportContract.Model> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<List<CostReportsVo>> costReportsProvider,
      Provider<CostReportAdapter> reportAdapterProvider,
      Provider<List<MaintenanceRecordReportVo>> maintenanceRecordListProvider,
      Provider<MaintenanceReportAdapter> recordAdapterProvider,
      Provider<List<ProductionReportVo>> productionReportListProvider,
      Provider<ProductionReportAdapter> productionAdapterProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.costReportsProvider = costReportsProvider;
    this.reportAdapterProvider = reportAdapterProvider;
    this.maintenanceRecordListProvider = maintenanceRecordListProvider;
    this.recordAdapterProvider = recordAdapterProvider;
    this.productionReportListProvider = productionReportListProvider;
    this.productionAdapterProvider = productionAdapterProvider;
  }

  /**
   * Static entry point that forwards all ten providers in constructor order. Each has a distinct
   * generic type, so a swap fails to compile.
   */
  public static DeviceProductionReportPresenterFactory create(
      Provider<ReportContract.View2> viewProvider,
      Provider<ReportContract.Model> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<List<CostReportsVo>> costReportsProvider,
      Provider<CostReportAdapter> reportAdapterProvider,
      Provider<List<MaintenanceRecordReportVo>> maintenanceRecordListProvider,
      Provider<MaintenanceReportAdapter> recordAdapterProvider,
      Provider<List<ProductionReportVo>> productionReportListProvider,
      Provider<ProductionReportAdapter> productionAdapterProvider) {
    return new DeviceProductionReportPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        costReportsProvider,
        reportAdapterProvider,
        maintenanceRecordListProvider,
        recordAdapterProvider,
        productionReportListProvider,
        productionAdapterProvider);
  }

}
