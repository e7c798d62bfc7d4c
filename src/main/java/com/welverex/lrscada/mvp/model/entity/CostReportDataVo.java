/*
 * Holds one cost report: energy use and its prices, output and costs, and the type, unit price and
 * batch for the A line, the B line and the cloth. All values are Strings, so any arithmetic means
 * parsing them first, and nothing here computes one field from others.
 */
package com.welverex.lrscada.mvp.model.entity;

public class CostReportDataVo {
    /**
     * Power and gas quantities are plain text with no unit attached.
     */
    private String powerConsumptionCount;//用电
    private String gasConsumptionCount;//用气
    /**
     * Totals sit next to the unit prices but are not derived from them. For example, setting
     * electricityPrice to "0.8" leaves electricityTotalPrice exactly as it was.
     */
    private String electricityTotalPrice;//用电费用
    private String gasTotalPrice;//用气费用
    private String electricityPrice;//电价
    private String gasPrice;//气价
    /**
     * Output count and total cost are independent strings. singleCost is stored, not calculated as
     * totalPrice divided by totalCount, so a report with totalCount "0" still carries whatever
     * singleCost was set.
     */
    private String totalCount;//产量
    private String totalPrice;//成本
    private String singleCost;//单耗成本
    private String steelWireCost;//余料成本
    /**
     * actualCost is likewise stored as supplied, with no relation to steelWireCost or totalPrice
     * enforced here.
     */
    private String actualCost;//实际成本
    /**
     * The A line, B line and cloth groups each use the same three fields: a type number, a unit
     * price string and a batch number, all set independently.
     */
    private String lineATypeNo;//A线类型
    private String lineAPrice;//A线单价
    private String lineABatchNo;//A线批次
    private String lineBTypeNo;//B线类型
    private String lineBPrice;//B线单价
    private String lineBBatchNo;//B线批次
    private String clothTypeNo;//包布类型
    private String clothPrice;//包布单价
    private String clothBatchNo;//包布批次

    public String getPowerConsumptionCount() {
        return powerConsumptionCount;
    }

    public void setPowerConsumptionCount(String powerConsumptionCount) {
        this.powerConsumptionCount = powerConsumptionCount;
    }

    public String getGasConsumptionCount() {
        return gasConsumptionCount;
    }

    public void setGasConsumptionCount(String gasConsumptionCount) {
        this.gasConsumptionCount = gasConsumptionCount;
    }

    public String getElectricityTotalPrice() {
        return electricityTotalPrice;
    }

    public void setElectricityTotalPrice(String electricityTotalPrice) {
        this.electricityTotalPrice = electricityTotalPrice;
    }

    public String getGasTotalPrice() {
        return gasTotalPrice;
    }

    public void setGasTotalPrice(String gasTotalPrice) {
        this.gasTotalPrice = gasTotalPrice;
    }

    public String getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(String electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    public String getGasPrice() {
        return gasPrice;
    }

    public void setGasPrice(String gasPrice) {
        this.gasPrice = gasPrice;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSingleCost() {
        return singleCost;
    }

    public void setSingleCost(String singleCost) {
        this.singleCost = singleCost;
    }

    public String getSteelWireCost() {
        return steelWireCost;
    }

    public void setSteelWireCost(String steelWireCost) {
        this.steelWireCost = steelWireCost;
    }

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    /**
     * Each getter returns null for a field that was never set, since no field has an initial
     * value.
     */
    public String getLineATypeNo() {
        return lineATypeNo;
    }

    public void setLineATypeNo(String lineATypeNo) {
        this.lineATypeNo = lineATypeNo;
    }

    public String getLineAPrice() {
        return lineAPrice;
    }

    public void setLineAPrice(String lineAPrice) {
        this.lineAPrice = lineAPrice;
    }

    public String getLineABatchNo() {
        return lineABatchNo;
    }

    public void setLineABatchNo(String lineABatchNo) {
        this.lineABatchNo = lineABatchNo;
    }

    public String getLineBTypeNo() {
        return lineBTypeNo;
    }

    public void setLineBTypeNo(String lineBTypeNo) {
        this.lineBTypeNo = lineBTypeNo;
    }

    public String getLineBPrice() {
        return lineBPrice;
    }

    public void setLineBPrice(String lineBPrice) {
        this.lineBPrice = lineBPrice;
    }

    public String getLineBBatchNo() {
        return lineBBatchNo;
    }

    public void setLineBBatchNo(String lineBBatchNo) {
        this.lineBBatchNo = lineBBatchNo;
    }

    public String getClothTypeNo() {
        return clothTypeNo;
    }

    public void setClothTypeNo(String clothTypeNo) {
        this.clothTypeNo = clothTypeNo;
    }

    public String getClothPrice() {
        return clothPrice;
    }

    public void setClothPrice(String clothPrice) {
        this.clothPrice = clothPrice;
    }

    public String getClothBatchNo() {
        return clothBatchNo;
    }

    public void setClothBatchNo(String clothBatchNo) {
        this.clothBatchNo = clothBatchNo;
    }
}
