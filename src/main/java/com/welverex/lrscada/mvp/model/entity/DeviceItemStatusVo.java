/*
 * Holds one span of a device's run-status timeline: its start and end times and the colour to draw
 * it in, all kept as strings with plain accessors.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.io.Serializable;

/**
 * One run-status segment; times are ISO date strings, the colour a "#rrggbb" string. Lists of
 * these are written into a Bundle, hence Serializable.
 */
public class DeviceItemStatusVo implements Serializable {
    private String startTime;
    private String endTime;
    /**
     * Kept as text, so it has to be parsed into a colour int before it can be drawn.
     */
    private String macRunStatusColor;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMacRunStatusColor() {
        return macRunStatusColor;
    }

    public void setMacRunStatusColor(String macRunStatusColor) {
        this.macRunStatusColor = macRunStatusColor;
    }
}
