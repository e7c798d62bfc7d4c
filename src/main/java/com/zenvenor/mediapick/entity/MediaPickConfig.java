/*
 * Holds one shared instance whose public fields anyone may change. maxCount and spanCount are 0
 * until they are set, and MediaPickActivity reads them directly.
 */
package com.zenvenor.mediapick.entity;

/**
 * 选图设置：最多可选几项、每行几列（所有选图共用一份）
 */
public class MediaPickConfig {
    private static final MediaPickConfig INSTANCE = new MediaPickConfig();
    public int maxCount;
    public int spanCount;

    public static MediaPickConfig getInstance() {
        return INSTANCE;
    }
}
