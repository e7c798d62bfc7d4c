// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) as the app extended it: one user that
// can be invited into an IM group (a row of the server's getAllUserList).
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupChatVo {
    private String loginName;
    private String englishName;
    private String headerPicUrl;
    private String userEncrypt;
    private boolean check;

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

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
