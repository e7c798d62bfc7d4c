package com.welverex.ztimkit;

import android.content.Context;

import com.welverex.lrscada.base.MyApplication;

/**
 * 即时通讯界面使用的应用上下文
 */
public class ChatContext {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }
}
