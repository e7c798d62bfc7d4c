/*
 * Declares the device monitoring MVP contract: a view that takes loaded data as a map and a model
 * whose methods each return an RxJava Observable of a server response. The model covers monitor
 * and maintenance lists, the company, factory and production line filters, device status, errors,
 * video, cost, positions and run dates. On error the view first dismisses the shared loading
 * indicator and then shows the message.
 */
package com.welverex.lrscada.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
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
import com.welverex.lrscada.util.AppUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 设备监控 契约类
 */
public interface DeviceContract {

    interface View2 extends IView {
        void showData(Map<String, Object> p1);

        /**
         * Dismissing the loading indicator before the message means an error does not leave a
         * spinner over the screen; an override that skips this keeps it showing.
         */
        default void showErrorMessage(String msg) {
            AppUtils.dismissLoading();
            showMessage(msg);
        }
    }

    interface Model extends IModel {

        /**
         * Each call takes its query parameters as a plain map, so keys and value types are not
         * checked at compile time.
         */
        Observable<BaseResponse<DeviceMonitorListVo>> getDeviceMonitorList(Map<String,Object> p1);

        Observable<BaseResponse<MaintenanceLifeListVo>> getMaintenanceLifeList(Map<String,Object> p1);

        /**
         * Company, factory and production line lists all come back as the same SelectCondtionVo list
         * shape.
         */
        Observable<BaseResponse<List<SelectCondtionVo>>> getCompanyList(Map<String,Object> p1);

        Observable<BaseResponse<List<SelectCondtionVo>>> getFactoryList(Map<String,Object> p1);

        Observable<BaseResponse<List<SelectCondtionVo>>> getProductionLineList(Map<String,Object> p1);

        /**
         * Detail calls return one object per request, unlike the list calls around them.
         */
        Observable<BaseResponse<DeviceStatusDetailVo>> getDeviceStatusDetail(Map<String,Object> p1);

        Observable<BaseResponse<DevicesErrorVo>> getDevicesError(Map<String,Object> p1);

        Observable<BaseResponse<List<VideoListItemVo>>> getVideoList(Map<String,Object> p1);

        Observable<BaseResponse<CostReportDataVo>> getCostReportData(Map<String,Object> p1);

        /**
         * Saving material returns only a string payload.
         */
        Observable<BaseResponse<String>> saveMaterial(Map<String,Object> p1);

        Observable<BaseResponse<MaintenanceDetailVo>> getMaintenanceDetail(Map<String,Object> p1);

        /**
         * Positions come back as a list, one entry per device.
         */
        Observable<BaseResponse<List<DevicePositionVo>>> getDevicePositions(Map<String,Object> p1);

        /**
         * Run dates come back as generic key-value pairs rather than a dedicated entity.
         */
        Observable<BaseResponse<List<KeyValueVo>>> getDeviceRunDates(Map<String,Object> p1);
    }
}
