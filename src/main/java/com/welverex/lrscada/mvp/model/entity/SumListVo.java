/*
 * Stores two nullable Integer values, last_time and mac_run_status, set and read independently,
 * with no meaning assigned to status codes here.
 */
package com.welverex.lrscada.mvp.model.entity;

public class SumListVo {
    private Integer last_time;
    private Integer mac_run_status;

    public void setMac_run_status(Integer mac_run_status) {
        this.mac_run_status = mac_run_status;
    }

    public Integer getMac_run_status() {
        return mac_run_status;
    }

    public Integer getLast_time() {
        return last_time;
    }

    public void setLast_time(Integer last_time) {
        this.last_time = last_time;
    }
}
