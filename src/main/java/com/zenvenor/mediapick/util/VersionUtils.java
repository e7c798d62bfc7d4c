/*
 * True when the device runs Android 10 (API 29) or newer.
 */
package com.zenvenor.mediapick.util;

import android.os.Build;

public final class VersionUtils {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
