/*
 * Describes where one device sits on the factory picture: its mac and number, its run-status
 * colour and its x and y coordinates, all through plain accessors.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Position of a device on the factory picture; x and y are boxed and may be null.
 */
public class DevicePositionVo {
    private String mac;
    private String deviceNo;//设备编号
    private String macRunStatusColor;//"#rrggbb"
    /**
     * No scale is fixed here, so drawing code must map x and y onto the picture's drawn size and
     * must handle either value being null.
     */
    private Double x;
    private Double y;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getMacRunStatusColor() {
        return macRunStatusColor;
    }

    public void setMacRunStatusColor(String macRunStatusColor) {
        this.macRunStatusColor = macRunStatusColor;
    }

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }
}
