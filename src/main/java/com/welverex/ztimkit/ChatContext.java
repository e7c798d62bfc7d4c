package com.welverex.ztimkit;

import android.content.Context;

/**
 * 即时通讯模块的全局状态：登录后使用的应用 Context；退出登录时清空
 */
public class ChatContext {
    private static Context context;

    public static void clear() {
        context = null;
    }
}
