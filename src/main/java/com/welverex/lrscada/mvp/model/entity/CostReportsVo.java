/*
 * Holds one cost report row: the date, the company, factory and production line names, and the
 * cost, each passed through a plain getter and setter pair with no checks or conversion.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Cost report row; every value is shown as received text.
 */
public class CostReportsVo {
    private String productionLineName;//生产线名称
    private String today;//日期
    private String companyName;//公司名
    private String factoryName;//工厂名
    /**
     * The cost is kept as text, so code that adds or compares costs must parse it first and must
     * itself handle a blank or non-numeric value.
     */
    private String totalPrice;//成本

    public String getProductionLineName() {
        return productionLineName;
    }

    public void setProductionLineName(String productionLineName) {
        this.productionLineName = productionLineName;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
