/*
 * Callback that receives the list of media entities once loading finishes.
 */
package com.zenvenor.mediapick.callback;

import com.zenvenor.mediapick.entity.MediaEntity;

import java.util.List;

/**
 * Des: 设置加载后的数据
 */
public interface MediaLoadListener {
    void success(List<MediaEntity> mediaEntities);
}
