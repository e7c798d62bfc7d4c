/*
 * Holds the providers for the device management screens. It keeps the view passed to its
 * constructor, which DeviceManagerViewFactory reads. Its static methods make four empty lists and
 * four adapters, and each adapter is constructed with the list of its element type. The list and
 * adapter factories in this package call these static methods, so an adapter built from the
 * matching list provider holds no rows until that list is filled.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.DeviceManagerModel;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 设备管理模块
 */
public class DeviceManagerModule {
    /**
     * Package-private so the view factory in this package can read it directly. It is stored as
     * given, even if null; the null check happens only when the view is requested.
     */
    DeviceContract.View2 view;

    public DeviceManagerModule(DeviceContract.View2 view) {
        this.view = view;
    }

    /**
     * 设备管理模块M层
     */
    public static DeviceContract.Model provideModel(DeviceManagerModel model) {
        // Returns the concrete model unchanged, so a DeviceManagerModel serves wherever
        // DeviceContract.Model is asked for.
        return model;
    }


    public static List<SelectCondtionVo> provideSelectCondtionList(){
        // Returns a new empty list on each call. SelectCondtionAdapterFactory feeds the result of
        // this into the adapter provider below.
        return new ArrayList<>();
    }

    public static SelectConditionAdapter provideSelectCondtionAdapter(List<SelectCondtionVo> list){
        return new SelectConditionAdapter(list);
    }

    public static List<DeviceErrorListVo> provideDeviceErrorList(){
        return new ArrayList<>();
    }

    /**
     * This adapter is given the list that provideDeviceErrorList makes.
     */
    public static DeviceErrorAdapter provideDeviceErrorAdapter(List<DeviceErrorListVo> list){
        return new DeviceErrorAdapter(list);
    }

    public static List<DeviceMonitorVo> provideDeviceMonitorList(){
        return new ArrayList<>();
    }

    /**
     * The monitor list is paired with a DeviceStatusAdapter, and the maintenance life list below
     * with a DeviceMaintainAdapter, even though the method names follow the list names.
     */
    public static DeviceStatusAdapter provideDeviceMonitorAdapter(List<DeviceMonitorVo> list){
        return new DeviceStatusAdapter(list);
    }

    public static List<MaintenanceLifeVo> provideMaintenanceLifeList(){
        return new ArrayList<>();
    }

    public static DeviceMaintainAdapter provideMaintenanceLifeAdapter(List<MaintenanceLifeVo> list){
        return new DeviceMaintainAdapter(list);
    }
}
