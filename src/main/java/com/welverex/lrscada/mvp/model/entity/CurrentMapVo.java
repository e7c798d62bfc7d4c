/*
 * Stores three strings, optimalCount, totalCount and rate, each set and read independently. rate
 * is not computed from the two counts, so the caller must fill all three.
 */
package com.welverex.lrscada.mvp.model.entity;

public class CurrentMapVo {
    private String optimalCount;
    private String totalCount;
    private String rate;
    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public String getOptimalCount() {
        return optimalCount;
    }

    public void setOptimalCount(String optimalCount) {
        this.optimalCount = optimalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
