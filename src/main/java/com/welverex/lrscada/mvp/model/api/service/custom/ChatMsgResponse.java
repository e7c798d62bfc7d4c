/*
 * Extends the generic BaseResponse with one extra string, videoImg, which its setter stores and
 * its getter returns unchanged.
 */
package com.welverex.lrscada.mvp.model.api.service.custom;

import com.welverex.lrscada.mvp.model.api.service.BaseResponse;

public class ChatMsgResponse<T> extends BaseResponse<T> {

    private String videoImg;

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoImg() {
        return videoImg;
    }
}
