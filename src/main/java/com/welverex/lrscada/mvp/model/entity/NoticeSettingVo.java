/*
 * Holds five on/off flags: three notice kinds plus shock and voice alerts. Each is a Boolean
 * wrapper, so a flag is null until set, and using it directly in a condition then throws
 * NullPointerException.
 */
package com.welverex.lrscada.mvp.model.entity;

public class NoticeSettingVo {
    //设备故障通知
    private Boolean deviceFaultNotice;
    //设备维护通知
    private Boolean deviceMaintainNotice;
    //协助通知
    private Boolean assistanceNotice;
    //是否震动
    private Boolean isShock;
    //是否是声音
    private Boolean isVoice;

    public Boolean getDeviceFaultNotice() {
        return deviceFaultNotice;
    }

    public void setDeviceFaultNotice(Boolean deviceFaultNotice) {
        this.deviceFaultNotice = deviceFaultNotice;
    }

    public Boolean getDeviceMaintainNotice() {
        return deviceMaintainNotice;
    }

    public void setDeviceMaintainNotice(Boolean deviceMaintainNotice) {
        this.deviceMaintainNotice = deviceMaintainNotice;
    }

    public Boolean getAssistanceNotice() {
        return assistanceNotice;
    }

    public void setAssistanceNotice(Boolean assistanceNotice) {
        this.assistanceNotice = assistanceNotice;
    }

    /**
     * The field isShock is exposed as getShock and setShock, and isVoice as getVoice and setVoice,
     * without the "is" prefix.
     */
    public Boolean getShock() {
        return isShock;
    }

    public void setShock(Boolean shock) {
        isShock = shock;
    }

    public Boolean getVoice() {
        return isVoice;
    }

    public void setVoice(Boolean voice) {
        isVoice = voice;
    }
}
