/*
 * Wraps a File in a file-scheme Uri through Uri.fromFile.
 */
package com.zenvenor.mediapick.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 本地文件对应的 Uri
 */
public class FileUriUtils {
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
