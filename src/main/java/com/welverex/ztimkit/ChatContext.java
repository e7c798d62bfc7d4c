package com.welverex.ztimkit;

import android.content.Context;

import com.welverex.lrscada.base.MyApplication;

/**
 * 即时通讯模块的全局状态：使用的应用 Context；退出登录时清空
 */
public class ChatContext {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        return context;
    }

    public static Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public static void clear() {
        context = null;
    }
}
