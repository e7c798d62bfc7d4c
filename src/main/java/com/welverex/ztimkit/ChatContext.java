package com.welverex.ztimkit;

import android.content.Context;

import com.welverex.lrscada.base.MyApplication;

/**
 * 即时通讯模块使用的 Context：应用的 Context（每次取当前的应用，不留旧的）
 */
public class ChatContext {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Context getAppContext() {
        return getContext().getApplicationContext();
    }

    /** 退出登录时调用；模块不保存会话之外的状态，无需清理 */
    public static void clear() {
    }
}
