/*
 * Pairs a display name with a report type string for one grid entry, through plain accessors.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * One entry of the report grid; client-side only.
 */
public class ReportManagerItemVo {
    private String itemName;
    /**
     * Plain text, so a mistyped value still compiles and only shows when it is matched.
     */
    private String itemType;//production / cost / maintenance

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
