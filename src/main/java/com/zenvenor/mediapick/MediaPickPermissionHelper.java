/*
 * Asks for read access to external storage for MediaPickActivity and calls its
 * onPermissionGranted() once access is held, either at once or after the user grants the request.
 */
package com.zenvenor.mediapick;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 媒体选择权限请求帮助类
 */
final class MediaPickPermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(MediaPickActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }

    static void handlePermissionResult(MediaPickActivity activity, int requestCode, int[] grantResults) {
        // Request code 0 matches the one passed to requestPermissions; a denial leaves the
        // activity uncalled.
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPermissionGranted();
        }
    }

}
