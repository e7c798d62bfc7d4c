/*
 * Builds intents that open the picker screen and the image editor from a Fragment or an Activity,
 * and writes picker options through a fluent API. It also registers existing image or video files
 * with the media store. Picker results come back with request code 1012, and editor results with
 * request code 1007, which is also the result code the editor sets when the user sends the image.
 */
package com.zenvenor.mediapick;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.zenvenor.mediapick.entity.MediaPickConfig;

import java.io.File;

import cn.forward.androids.utils.ImageUtils;

public final class MediaPicker {
    public Activity activity;

    private Fragment fragment;

    /**
     * The setters write into the object returned by MediaPickConfig.getInstance(), not into fields
     * of this picker.
     */
    private MediaPickConfig config = MediaPickConfig.getInstance();

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    private MediaPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    public static MediaPicker from(Fragment fragment) {
        return new MediaPicker(fragment);
    }

    /**
     * Takes no argument and always sets 9; setSpanCount likewise always sets 3.
     */
    public final MediaPicker setMaxCount() {
        config.maxCount = 9;
        return this;
    }

    public final MediaPicker setSpanCount() {
        config.spanCount = 3;
        return this;
    }

    /**
     * Needs a picker built with from(Fragment), since it starts the activity through the fragment.
     */
    public final void openPicker() {
        Intent intent = new Intent(fragment.getActivity(), MediaPickActivity.class);
        fragment.startActivityForResult(intent, 1012);
    }

    /**
     * The editor reads imagePath, imageUri and forward from these extras; the activity variant
     * below sends the same extras with the same request code.
     */
    public final void openEditorFromFragment(String imagePath, Uri imageUri) {
        Intent intent = new Intent(fragment.getActivity(), MediaPreviewEditActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("forward", false);
        fragment.startActivityForResult(intent, 1007);
    }

    public final void openEditorFromActivity(String imagePath, Uri imageUri) {
        Intent intent = new Intent(activity, MediaPreviewEditActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("forward", false);
        activity.startActivityForResult(intent, 1007);
    }

    public static Uri insertImageFile(ContentResolver resolver, String path) {
        return ImageUtils.addImage(resolver, path);
    }

    /**
     * 向媒体库插入视频文件
     */
    public static Uri insertVideoFile(ContentResolver resolver, String filePath) {
        // The title is the file name up to its last dot, e.g. "/sdcard/Movies/clip.mp4" gives
        // title "clip", display name "clip.mp4" and path "/sdcard/Movies". The name must contain a
        // dot, or substring gets index -1 and throws.
        File file = new File(filePath);
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        String title = fileName.substring(0, index);
        String displayName = file.getName();
        String path = file.getParent();
        return insertVideoRecord(resolver, title, System.currentTimeMillis(), path, displayName);
    }

    private static Uri insertVideoRecord(ContentResolver resolver, String title, long dateTaken,
                                         String path, String displayName) {
        String filePath = path + "/" + displayName;
        try {
            File f = new File(path);
            // Creates the parent directory if it is missing; any exception is printed and the
            // insert goes ahead.
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Save the name and details of a video in a ContentValues map.
        File mediaFile = new File(path, displayName);
        // File.length() is 0 when the file does not exist, so a missing file is recorded with size
        // 0.
        long fileSize = mediaFile.length();
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        // DATE_TAKEN is the time of insertion in milliseconds, not when the video was recorded,
        // and the MIME type is always video/mp4 whatever the file's extension.
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, filePath);
        values.put(MediaStore.Video.Media.SIZE, fileSize);

        // Add a new record (identified by uri) without the video, but with the
        // values just set.
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
