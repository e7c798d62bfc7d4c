/*
 * Mutable record for one contact or group row. It carries names, avatar, online and read status,
 * last-message time and group identifiers, plus two client-only flags. Identity rests only on
 * loginName and userChatGroupId. Every other field, including check and the online status, is
 * ignored by equals and hashCode, so changing them leaves the row's position in a HashSet or
 * HashMap intact. Changing either key field while the object sits in such a collection stops it
 * from being found.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.io.Serializable;

/**
 * One chat contact or chat group. Passed between screens as a Serializable extra.
 * groupSum and userChatGroupId are boxed and may be null. check and groupInfoOper are client-side
 * flags. Two instances are equal when loginName and userChatGroupId are equal, so List.contains
 * and List.remove find a row by value.
 */
public class ChatUserVo implements Serializable {
    private String loginName;//登录名（群组时为群名）
    private String englishName;//英文名
    private String realName;//真实姓名
    private String headerPicUrl;//头像
    private String userEncrypt;
    private String newOnlineStatus;//"1" 在线
    private String onlineStatus;
    private String sendTime;//最后消息时间
    private String groupId;//IM 群组ID
    private Integer groupSum;//群成员数
    private Integer userChatGroupId;//聊天群组ID，<= 0 为单聊
    private String readStatus;
    /**
     * False for each new instance; Java serialization carries the current value along.
     */
    private boolean check;//列表中是否选中（客户端）
    private boolean groupInfoOper;//是否显示删除（客户端）

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public void setHeaderPicUrl(String headerPicUrl) {
        this.headerPicUrl = headerPicUrl;
    }

    public String getUserEncrypt() {
        return userEncrypt;
    }

    public void setUserEncrypt(String userEncrypt) {
        this.userEncrypt = userEncrypt;
    }

    public String getNewOnlineStatus() {
        return newOnlineStatus;
    }

    public void setNewOnlineStatus(String newOnlineStatus) {
        this.newOnlineStatus = newOnlineStatus;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupSum() {
        return groupSum;
    }

    public void setGroupSum(Integer groupSum) {
        this.groupSum = groupSum;
    }

    public Integer getUserChatGroupId() {
        return userChatGroupId;
    }

    public void setUserChatGroupId(Integer userChatGroupId) {
        this.userChatGroupId = userChatGroupId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isGroupInfoOper() {
        return groupInfoOper;
    }

    public void setGroupInfoOper(boolean groupInfoOper) {
        this.groupInfoOper = groupInfoOper;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any field is compared.
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals a
        // ChatUserVo, even when the keys match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatUserVo that = (ChatUserVo) o;
        // Null-aware comparison where two nulls match. Integer.equals compares values, so two
        // separately boxed 1000s match where == might not. Example: "ops" with 3 equals "ops" with
        // 3, but not "ops" with null.
        return (loginName == null ? that.loginName == null : loginName.equals(that.loginName))
                && (userChatGroupId == null ? that.userChatGroupId == null : userChatGroupId.equals(that.userChatGroupId));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects share a hash. Example:
        // loginName null and userChatGroupId 5 give 31*0+5 = 5, and both null give 0.
        int result = loginName != null ? loginName.hashCode() : 0;
        result = 31 * result + (userChatGroupId != null ? userChatGroupId.hashCode() : 0);
        return result;
    }
}
