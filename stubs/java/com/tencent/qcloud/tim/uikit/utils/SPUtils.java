// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) as the app extended it: reads the
// settings the app stores (its PreferenceHelper file).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.welverex.lrscada.util.PreferenceHelper;

public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance(Context context) {
        PreferenceHelper.getInstance(context);
        return INSTANCE;
    }

    public Object get(String key, Object defaultValue) {
        return PreferenceHelper.get(key, defaultValue);
    }

    public Object getObject(String key) {
        try {
            return PreferenceHelper.getObject(key);
        } catch (Exception e) {
            return null;
        }
    }
}
