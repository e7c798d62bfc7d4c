/*
 * Holds one production report row: the device, the date, the operator's badge number and name, and
 * the output count, through plain accessors with no conversion.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Production report row; every value is shown as received text.
 */
public class ProductionReportVo {
    private String deviceName;//设备名称
    private String today;//日期
    private String badgeNumber;//工号
    private String nickName;//操作员
    /**
     * The output count is text, so "12" and "012" differ when compared, and sorting gives text
     * order, for example "100" before "20".
     */
    private String count;//产量

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(String badgeNumber) {
        this.badgeNumber = badgeNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
