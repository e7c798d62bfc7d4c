/*
 * Holds the providers for the report screens. It keeps the view given to its constructor for
 * injection, and its static methods make three empty lists (cost, maintenance record and
 * production) plus three adapters, each constructed with the list of its element type. The list
 * and adapter factories in this package call these methods, so an adapter starts with no rows
 * until its list is filled.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.DeviceProductionReportModel;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 生产报表的模块
 */
public class ProductionReportModule {
    /**
     * Package-private and stored exactly as given, even if null; any null check is left to
     * whatever reads it.
     */
    ReportContract.View2 view;

    public ProductionReportModule(ReportContract.View2 view) {
        this.view = view;
    }

    /**
     * 生产报表模块M层
     */
    public static ReportContract.Model provideModel (DeviceProductionReportModel model) {
        // Returns the concrete report model unchanged, so a DeviceProductionReportModel is used
        // wherever ReportContract.Model is needed.
        return model;
    }


    public static List<CostReportsVo> provideCostReportList() {
        // Returns a new empty list per call. CostReportAdapterFactory feeds the list from its
        // provider into the adapter method below.
        return new ArrayList<>();
    }

    public static CostReportAdapter provideCostReportAdapter(List<CostReportsVo> list) {
        return new CostReportAdapter(list);
    }


    public static List<MaintenanceRecordReportVo> provideMaintenanceRecordReportList() {
        return new ArrayList<>();
    }

    public static MaintenanceReportAdapter provideMaintenanceRecordReportAdapter(List<MaintenanceRecordReportVo> list) {
        // The maintenance record list feeds a MaintenanceReportAdapter, and this method name
        // differs from the adapter type.
        return new MaintenanceReportAdapter(list);
    }


    public static List<ProductionReportVo> provideProductionReportList() {
        return new ArrayList<>();
    }

    public static ProductionReportAdapter provideProductionReportAdapter(List<ProductionReportVo> list) {
        return new ProductionReportAdapter(list);
    }
}
