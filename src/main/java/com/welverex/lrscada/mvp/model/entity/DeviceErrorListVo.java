/*
 * Describes one device error record: a mac, a time, an image, a uuid, error text and a duration
 * held both as a number and as text. Every field is null until its setter runs.
 */
package com.welverex.lrscada.mvp.model.entity;

public class DeviceErrorListVo {
    private String mac;
    private String theTime;
    private String errorImg;
    private String uuid;
    private String errorInfo;
    private Integer lastTime;
    private String lastTimeStr;
    /**
     * lastTimeStr and lastTime are separate. Setting the Integer does not format the string, and
     * setting the string does not parse the Integer.
     */
    public void setLastTimeStr(String lastTimeStr) {
        this.lastTimeStr = lastTimeStr;
    }

    public String getLastTimeStr() {
        return lastTimeStr;
    }

    /**
     * Returns an Integer that can be null, so unboxing it into an int throws NullPointerException
     * when it was never set.
     */
    public Integer getLastTime() {
        return lastTime;
    }

    public void setLastTime(Integer lastTime) {
        this.lastTime = lastTime;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getErrorImg() {
        return errorImg;
    }

    public void setErrorImg(String errorImg) {
        this.errorImg = errorImg;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTheTime() {
        return theTime;
    }

    public void setTheTime(String theTime) {
        this.theTime = theTime;
    }
}
