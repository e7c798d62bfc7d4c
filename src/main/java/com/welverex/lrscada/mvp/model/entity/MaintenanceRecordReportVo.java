/*
 * Holds one maintenance record row, all through plain accessors: whether it was upkeep or repair,
 * the date, the factory, device and production line, what was done, the fault and the cost.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Maintenance record row; every value is shown as received text.
 */
public class MaintenanceRecordReportVo {
    /**
     * Kept as text, so a check has to compare with the strings "1" or "2", not with numbers. Any
     * other value, including null, matches neither.
     */
    private String type;//1 保养 / 2 维修
    private String today;//日期
    private String factoryName;//工厂名
    private String deviceNo;//设备编号
    private String content;//内容
    private String productionLineName;//生产线名称
    private String faultDescription;//故障描述
    /**
     * The fee is text, as in the cost report, so a total needs a parse that copes with blanks.
     */
    private String price;//费用

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProductionLineName() {
        return productionLineName;
    }

    public void setProductionLineName(String productionLineName) {
        this.productionLineName = productionLineName;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
