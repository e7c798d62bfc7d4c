/*
 * Holds the logged-in user's id, role, login and real names, avatar, userEncrypt value and call
 * user name, with plain accessors and no logic.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.io.Serializable;

/**
 * Logged-in user as returned by login. Stored whole through PreferenceHelper.putObject, so it is
 * Serializable with the default computed serialVersionUID.
 */
public class UserVo implements Serializable {
    /**
     * Adding, removing or retyping any field changes the computed serialVersionUID, so an object
     * stored by an earlier build then fails to read back with an InvalidClassException. The id is
     * boxed and may be null, and unboxing it then throws.
     */
    private Long id;//用户ID
    private String roleId;//角色ID
    private String loginName;//登录名
    private String realName;//真实姓名
    /**
     * Kept exactly as received and stored along with the rest of the object.
     */
    private String userEncrypt;
    private String headerPicUrl;//头像
    private String trtcName;//音视频通话用户名

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserEncrypt() {
        return userEncrypt;
    }

    public void setUserEncrypt(String userEncrypt) {
        this.userEncrypt = userEncrypt;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public void setHeaderPicUrl(String headerPicUrl) {
        this.headerPicUrl = headerPicUrl;
    }

    public String getTrtcName() {
        return trtcName;
    }

    public void setTrtcName(String trtcName) {
        this.trtcName = trtcName;
    }
}
