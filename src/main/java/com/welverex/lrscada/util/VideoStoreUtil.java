/*
 * Registers an existing file in the system media store. Each public method picks the video or
 * image table and a MIME type from the path. The private insert fills ContentValues from the file
 * and returns whatever resolver.insert returns.
 */
package com.welverex.lrscada.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把聊天中的图片、视频登记到系统相册
 */
public class VideoStoreUtil {

    public static Uri saveVideoToGallery(ContentResolver resolver, String path) {
        return insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, path.endsWith(".mp4") ? "video/mp4" : "video/*");
    }

    public static Uri savePictureToGallery(ContentResolver resolver, String path) {
        return insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, path.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    /**
     * 编辑后的文件：.mp4 记为视频，其他记为图片
     */
    public static Uri insertVideoRecord(ContentResolver resolver, String path) {
        return path.contains(".mp4") ? saveVideoToGallery(resolver, path) : savePictureToGallery(resolver, path);
    }

    private static Uri insert(ContentResolver resolver, Uri table, String path, String mimeType) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // File.length() returns 0 for a path that does not exist.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        return resolver.insert(table, values);
    }
}
