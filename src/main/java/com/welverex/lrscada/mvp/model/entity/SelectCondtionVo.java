/*
 * Holds one selectable row shared by the company, factory and production line lists, with an id,
 * one name field per kind and a type tag, all through plain accessors.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * One row of the company, factory or production line lists. id is boxed and may be null (the
 * "全部" row); type is set on the client to pick which name is shown.
 */
public class SelectCondtionVo {
    /**
     * A boxed Long, so two ids must be compared with equals. Using == checks identity and fails
     * for values outside the small cached range.
     */
    private Long id;
    private String companyName;//公司名
    private String name;//工厂名
    private String productionLineName;//生产线名称
    private String type;//company / factory / production_line, set by the client

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductionLineName() {
        return productionLineName;
    }

    public void setProductionLineName(String productionLineName) {
        this.productionLineName = productionLineName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
