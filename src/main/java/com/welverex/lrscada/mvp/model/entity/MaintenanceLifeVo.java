/*
 * Links a device mac and device number to a lifeCount. lifeCount is an Integer, so it is null
 * until set, and unboxing it then throws NullPointerException.
 */
package com.welverex.lrscada.mvp.model.entity;

public class MaintenanceLifeVo {

    private String mac;
    private String devicesNo;
    private Integer lifeCount;

    public Integer getLifeCount() {
        return lifeCount;
    }

    public void setLifeCount(Integer lifeCount) {
        this.lifeCount = lifeCount;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevicesNo() {
        return devicesNo;
    }

    public void setDevicesNo(String devicesNo) {
        this.devicesNo = devicesNo;
    }
}
