/*
 * Describes one maintenance spot on a device picture: its id, the part picture and its position.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * One maintenance spot. xAxis and yAxis are in a 1000 x 563 reference space and may be null;
 * the accessors follow the bean rule for such names: getxAxis / getyAxis.
 */
public class MaintenanceDetailItemVo {
    private Integer id;
    private String picUrl;//部件图片
    /**
     * Worked example: a spot at xAxis 500 on a view 2000 pixels wide lands at 500 * 2000 / 1000 =
     * 1000 pixels.
     */
    private Double xAxis;
    private Double yAxis;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Double getxAxis() {
        return xAxis;
    }

    public void setxAxis(Double xAxis) {
        this.xAxis = xAxis;
    }

    public Double getyAxis() {
        return yAxis;
    }

    public void setyAxis(Double yAxis) {
        this.yAxis = yAxis;
    }
}
