/*
 * Pairs a device picture URL with the list of maintenance spots that belong to it, through plain
 * accessors.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.util.List;

public class MaintenanceDetailVo {
    private String picUrl;//设备图片
    /**
     * May be null, so check before iterating.
     */
    private List<MaintenanceDetailItemVo> machineMaintenanceList;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<MaintenanceDetailItemVo> getMachineMaintenanceList() {
        return machineMaintenanceList;
    }

    public void setMachineMaintenanceList(List<MaintenanceDetailItemVo> machineMaintenanceList) {
        this.machineMaintenanceList = machineMaintenanceList;
    }
}
