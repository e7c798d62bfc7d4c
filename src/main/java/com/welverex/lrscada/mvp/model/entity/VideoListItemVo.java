/*
 * Wraps a single videoPath string, which is null until setVideoPath is called.
 */
package com.welverex.lrscada.mvp.model.entity;

public class VideoListItemVo {
    private String videoPath;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
