/*
 * Mutable holder for one content string, which is null until set.
 */
package com.welverex.lrscada.mvp.model.entity;

public class AppConfigVo {
    private String content;//用户协议内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
