/*
 * Pairs one device's name and mac with its list of run-status spans, as one entry of the factory
 * monitoring list.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.util.List;

public class DeviceMonitorVo {
    private String deviceName;//设备名称
    private List<DeviceItemStatusVo> runStatusReportList;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<DeviceItemStatusVo> getRunStatusReportList() {
        return runStatusReportList;
    }

    public void setRunStatusReportList(List<DeviceItemStatusVo> runStatusReportList) {
        this.runStatusReportList = runStatusReportList;
    }

    /**
     * Declared below the other members, but it is an ordinary field like the rest.
     */
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
