/*
 * Declares the reports MVP contract: a view fed a result map, and a model that loads cost,
 * maintenance record and production reports, each as an RxJava Observable of a list.
 */
package com.welverex.lrscada.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 报表 契约类
 */
public interface ReportContract {

    interface View2 extends IView {
        void showData(Map<String,Object> p1);

        default void showError(String msg) {
            showMessage(msg);
        }
    }

    /**
     * All three reports take a parameter map and return a list, one entity type per report.
     */
    interface Model extends IModel {

        Observable<BaseResponse<List<CostReportsVo>>> getCostReports(Map<String,Object> p1);

        Observable<BaseResponse<List<MaintenanceRecordReportVo>>> getMaintenanceRecordReports(Map<String,Object> p1);

        Observable<BaseResponse<List<ProductionReportVo>>> getProductionReports(Map<String,Object> p1);
    }
}
