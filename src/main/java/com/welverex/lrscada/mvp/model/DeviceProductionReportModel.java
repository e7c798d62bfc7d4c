/*
 * Fetches the cost, maintenance-record and production report lists for the report screens. Each
 * method passes the caller's parameter map straight to one CommonService endpoint and returns its
 * Observable untouched. The service is fetched from the inherited repository manager on each call
 * and nothing is cached, so each subscription issues a fresh request.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DeviceProductionReportModel extends BaseModel implements ReportContract.Model {
    public DeviceProductionReportModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public final Observable<BaseResponse<List<CostReportsVo>>> getCostReports(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCostReport(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<MaintenanceRecordReportVo>>> getMaintenanceRecordReports(Map<String, Object> requestParams) {
        // getMaintenanceRecordReports maps to getMaintenanceRecord, not to the
        // getMaintenanceDetails endpoint that DeviceManagerModel uses.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getMaintenanceRecord(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<ProductionReportVo>>> getProductionReports(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getProductionReport(requestParams);
    }
}
