/*
 * Gathers everything the device detail screen shows for one device: the factory and device
 * pictures, the operator, OEE and current speed, nested device info and current values, stop data
 * and the run-status timeline. Every member is a plain field with a getter and setter, and nothing
 * is derived.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.util.List;

/**
 * Device detail screen data. picWidth and picHeight are primitives and read as 0 when absent.
 */
public class DeviceStatusDetailVo {
    /**
     * These hold the factory picture's size. When a value is missing it reads as 0, so any ratio
     * computed from it divides by zero, which gives Infinity or NaN in floating-point maths and an
     * ArithmeticException for integers.
     */
    private int picWidth;
    private int picHeight;
    private String factoryPicUrl;//工厂图片
    private String picUrl;//设备图片
    private String nickName;//操作员
    /**
     * OEE and speed stay as received text, so showing them needs no parse but comparing them does.
     */
    private String oeeCount;
    private String speed;//当前速度
    private CurrentMapVo currentMap;
    private DevicesInfoVo devicesInfo;
    /**
     * Either list may be null when absent, so callers check before iterating.
     */
    private List<SumListVo> sumlist;//停机数据
    private List<DeviceItemStatusVo> listRunStatusReport;

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getFactoryPicUrl() {
        return factoryPicUrl;
    }

    public void setFactoryPicUrl(String factoryPicUrl) {
        this.factoryPicUrl = factoryPicUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOeeCount() {
        return oeeCount;
    }

    public void setOeeCount(String oeeCount) {
        this.oeeCount = oeeCount;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public CurrentMapVo getCurrentMap() {
        return currentMap;
    }

    public void setCurrentMap(CurrentMapVo currentMap) {
        this.currentMap = currentMap;
    }

    public DevicesInfoVo getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(DevicesInfoVo devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public List<SumListVo> getSumlist() {
        return sumlist;
    }

    public void setSumlist(List<SumListVo> sumlist) {
        this.sumlist = sumlist;
    }

    public List<DeviceItemStatusVo> getListRunStatusReport() {
        return listRunStatusReport;
    }

    public void setListRunStatusReport(List<DeviceItemStatusVo> listRunStatusReport) {
        this.listRunStatusReport = listRunStatusReport;
    }
}
