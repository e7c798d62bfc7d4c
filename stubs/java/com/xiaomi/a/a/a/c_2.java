// Stand-in for a MiPush SDK class (com.xiaomi.a.a.a.c_2, its logger), which no registry serves.
package com.xiaomi.a.a.a;

import android.util.Log;

public final class c_2 {
    private static final String TAG = "MiPush";

    public static void a(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void c(String msg) {
        Log.w(TAG, msg);
    }
}
