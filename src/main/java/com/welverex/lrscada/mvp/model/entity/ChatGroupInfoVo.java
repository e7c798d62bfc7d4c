/*
 * Plain mutable holder for group details. All three fields are strings that start null and are
 * returned exactly as stored, with no parsing or validation.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Group chat info. groupSum arrives as text and callers parse it; groupMembers is a
 * comma-separated list of login names.
 */
public class ChatGroupInfoVo {
    private String addName;//群主登录名
    private String groupMembers;//群成员，逗号分隔
    /**
     * Kept as text. A caller converting it must handle null and non-numeric values.
     */
    private String groupSum;//群成员数

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(String groupMembers) {
        this.groupMembers = groupMembers;
    }

    public String getGroupSum() {
        return groupSum;
    }

    public void setGroupSum(String groupSum) {
        this.groupSum = groupSum;
    }
}
