/*
 * Holds the maintenance life view for one factory: the factory picture's URL and size and a list
 * of life count entries, shaped like the device monitoring list.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.util.List;

public class MaintenanceLifeListVo {
    /**
     * Boxed, so a missing size reads as null rather than 0 and must be checked before unboxing.
     */
    private Integer picWidth;
    private Integer picHeight;
    private String factoryPicUrl;//工厂图片
    private List<MaintenanceLifeVo> lifeCountList;

    public Integer getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(Integer picWidth) {
        this.picWidth = picWidth;
    }

    public Integer getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(Integer picHeight) {
        this.picHeight = picHeight;
    }

    public String getFactoryPicUrl() {
        return factoryPicUrl;
    }

    public void setFactoryPicUrl(String factoryPicUrl) {
        this.factoryPicUrl = factoryPicUrl;
    }

    public List<MaintenanceLifeVo> getLifeCountList() {
        return lifeCountList;
    }

    public void setLifeCountList(List<MaintenanceLifeVo> lifeCountList) {
        this.lifeCountList = lifeCountList;
    }
}
