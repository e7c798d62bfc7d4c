/*
 * Holds the labels that place one device: its factory, its production line and its device number,
 * nested in the device detail data.
 */
package com.welverex.lrscada.mvp.model.entity;

public class DevicesInfoVo {
    private String factoryName;//工厂名
    private String productionLineName;//生产线名称
    /**
     * Kept as text, so leading zeros survive.
     */
    private String deviceNo;//设备编号

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getProductionLineName() {
        return productionLineName;
    }

    public void setProductionLineName(String productionLineName) {
        this.productionLineName = productionLineName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
