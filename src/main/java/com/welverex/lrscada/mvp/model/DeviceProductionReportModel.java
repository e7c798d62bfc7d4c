package com.welverex.lrscada.mvp.model;

import com.jess.arms.b.h;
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
    public DeviceProductionReportModel(h repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public final Observable<BaseResponse<List<CostReportsVo>>> getCostReports(Map<String, Object> requestParams) {
        return a.a(CommonService.class).getCostReport(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<MaintenanceRecordReportVo>>> getMaintenanceRecordReports(Map<String, Object> requestParams) {
        return a.a(CommonService.class).getMaintenanceRecord(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<ProductionReportVo>>> getProductionReports(Map<String, Object> requestParams) {
        return a.a(CommonService.class).getProductionReport(requestParams);
    }
}
