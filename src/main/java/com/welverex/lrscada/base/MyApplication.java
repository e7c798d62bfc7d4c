/*
 * Application that hands framework setup to an MVPArms AppDelegate and keeps process-wide static
 * state: the application context, an activity slot that callers fill, and one lazily built video
 * cache server.
 */
package com.welverex.lrscada.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

/**
 * 应用入口：由 MVPArms 的 AppDelegate 按 GlobalConfiguration 建立全局组件
 */
public class MyApplication extends Application implements App {
    private static Context appContext;
    private static Activity currentActivity;
    private AppDelegate appDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created here, before onCreate, because onCreate and getAppComponent both go through it.
        appDelegate = new AppDelegate(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the delegate runs, so code it starts can already read getAppContext.
        appContext = this;
        // utilcode (VibrateUtils in the call ringtone) needs the application
        Utils.init(this);
        appDelegate.onCreate(this);
    }

    @Override
    public AppComponent getAppComponent() {
        return appDelegate.getAppComponent();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    private static HttpProxyCacheServer videoCache;

    /**
     * 视频缓存：播放地址经它取得，看过的视频下次从本地读
     */
    public static synchronized HttpProxyCacheServer getVideoCache() {
        // Synchronized, so concurrent first calls build only one server; it uses appContext, which
        // is null until onCreate has run.
        if (videoCache == null) {
            videoCache = new HttpProxyCacheServer(appContext);
        }
        return videoCache;
    }
}
