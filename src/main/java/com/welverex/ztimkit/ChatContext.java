/*
 * Gives the chat module the application's Context through MyApplication. getAppContext asks that
 * Context for its application context, and clear has nothing to reset.
 */
package com.welverex.ztimkit;

import android.content.Context;

import com.welverex.lrscada.base.MyApplication;

/**
 * 即时通讯模块使用的 Context：应用的 Context
 */
public class ChatContext {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Context getAppContext() {
        return getContext().getApplicationContext();
    }

    /**
     * 退出登录时调用；模块只用应用的 Context，没有要清空的登录状态
     */
    public static void clear() {
    }
}
