/*
 * Pairs two lists: per-device error counts as DeviceErrorCountVo and individual error records as
 * DeviceErrorListVo. Both lists are stored by reference and are null until set.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.util.List;

public class DevicesErrorVo {

    private List<DeviceErrorCountVo> deviceErrorCount;
    private List<DeviceErrorListVo> deviceErrorList;

    public List<DeviceErrorCountVo> getDeviceErrorCount() {
        return deviceErrorCount;
    }

    public void setDeviceErrorCount(List<DeviceErrorCountVo> deviceErrorCount) {
        this.deviceErrorCount = deviceErrorCount;
    }

    public List<DeviceErrorListVo> getDeviceErrorList() {
        return deviceErrorList;
    }

    public void setDeviceErrorList(List<DeviceErrorListVo> deviceErrorList) {
        this.deviceErrorList = deviceErrorList;
    }
}
