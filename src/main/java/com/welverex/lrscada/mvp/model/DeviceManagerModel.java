/*
 * Supplies the device, maintenance, report-data and filter-list requests for the device screens,
 * each method returning the Observable of one CommonService endpoint without changing it. The
 * service is looked up from the inherited repository manager on every call, and the caller's
 * parameter map is forwarded unchanged, so the caller handles all request keys, paging and
 * filters. Unlike the chat model, none of these methods touches RetrofitUrlManager, so they run
 * against whichever base URL or domain mapping is already active.
 */
package com.welverex.lrscada.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.CostReportDataVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorListVo;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;
import com.welverex.lrscada.mvp.model.entity.DeviceStatusDetailVo;
import com.welverex.lrscada.mvp.model.entity.DevicesErrorVo;
import com.welverex.lrscada.mvp.model.entity.KeyValueVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceDetailVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeListVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.model.entity.VideoListItemVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Keeps no state beyond the repository manager handed to BaseModel.
 */
public class DeviceManagerModel extends BaseModel implements DeviceContract.Model {
    public DeviceManagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * As with every method here, Retrofit's RxJava adapter makes the returned Observable cold. No
     * request is sent until it is subscribed, and each subscription sends its own request.
     */
    @Override
    public final Observable<BaseResponse<DeviceMonitorListVo>> getDeviceMonitorList(Map<String, Object> requestParams) {
        // The productionLineList endpoint serves getDeviceMonitorList and returns a single
        // DeviceMonitorListVo, not a list, unlike getProductionLineList further down.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).productionLineList(requestParams);
    }

    @Override
    public final Observable<BaseResponse<MaintenanceLifeListVo>> getMaintenanceLifeList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getMaintenanceLife(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<SelectCondtionVo>>> getCompanyList(Map<String, Object> requestParams) {
        // The company, factory and production-line lookups share the List<SelectCondtionVo> result
        // type and differ only in the endpoint they call.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAllCompany(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<SelectCondtionVo>>> getFactoryList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAllFactory(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<SelectCondtionVo>>> getProductionLineList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getProductionLineList(requestParams);
    }

    @Override
    public final Observable<BaseResponse<DevicesErrorVo>> getDevicesError(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDevicesError(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<VideoListItemVo>>> getVideoList(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getWapVideoList(requestParams);
    }

    @Override
    public final Observable<BaseResponse<DeviceStatusDetailVo>> getDeviceStatusDetail(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDevicesDetail(requestParams);
    }

    @Override
    public final Observable<BaseResponse<CostReportDataVo>> getCostReportData(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getReportData(requestParams);
    }

    @Override
    public final Observable<BaseResponse<String>> saveMaterial(Map<String, Object> requestParams) {
        // saveMaterial is the only write in this class, and its result is a BaseResponse<String>
        // rather than an entity.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).saveMaterial(requestParams);
    }

    @Override
    public final Observable<BaseResponse<MaintenanceDetailVo>> getMaintenanceDetail(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getMaintenanceDetails(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<DevicePositionVo>>> getDevicePositions(Map<String, Object> requestParams) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDevicePositionList(requestParams);
    }

    @Override
    public final Observable<BaseResponse<List<KeyValueVo>>> getDeviceRunDates(Map<String, Object> requestParams) {
        // Run dates come back as generic KeyValueVo pairs from getDeviceRunDateList.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDeviceRunDateList(requestParams);
    }
}
