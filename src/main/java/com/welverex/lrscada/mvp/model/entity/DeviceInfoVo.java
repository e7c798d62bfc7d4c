/*
 * Records where a device sits: company, factory and production line, each as a name plus an id. It
 * implements Serializable, so all six String fields take part in Java serialization.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.io.Serializable;

public class DeviceInfoVo implements Serializable {
     private String companyName;                                        // 公司名
     private String factoryName;                                        // 工厂名
     private String companyId;                                          // 公司名ID
     private String factoryId;                                          // 工厂名称ID
     private String productionId;                                       // 生产线ID
     private String productionLineName;                                 // 生产线名称

    /**
     * Names and ids are independent fields. Nothing checks that productionLineName matches
     * productionId, or that the factory belongs to the company.
     */
    public void setProductionLineName(String productionLineName) {
        this.productionLineName = productionLineName;
    }

    public String getProductionLineName() {
        return productionLineName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    /**
     * Ids are plain Strings with no format check, so any value, including null, is stored as
     * given.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getProductionId() {
        return productionId;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }
}
