/*
 * Holds the total for one alarm message, namely how long it lasted and how many times it occurred,
 * with plain accessors that pass values through unchanged.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Per-error totals. lastTime and count are boxed Integers and may be null; unboxing without a
 * check throws.
 */
public class DeviceErrorCountVo {
    private String errorInfo;//报警信息
    /**
     * Whole seconds as labelled, so 90 is one minute thirty.
     */
    private Integer lastTime;//持续时间（秒）
    private Integer count;//次数

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public Integer getLastTime() {
        return lastTime;
    }

    public void setLastTime(Integer lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
