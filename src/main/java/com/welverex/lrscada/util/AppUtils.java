/*
 * Static helpers shared across the app. They read the server address and push token from
 * preferences, so PreferenceHelper is bound to a context first. They also build an MD5 request
 * signature over sorted parameters, wrap server text in HTML, post notifications and check screen
 * and foreground state. A single loading dialog and a two-thread executor are kept in static
 * fields.
 */
package com.welverex.lrscada.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.hb.dialog.dialog.LoadingDialog;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用公共方法：请求签名、推送参数、服务器地址、加载框
 */
public class AppUtils {
    /**
     * Holds at most one dialog; showLoading and dismissLoading share it.
     */
    private static LoadingDialog loadingDialog;
    private static ExecutorService executorService;

    /**
     * 服务器地址：server_url 设置，未设置时取字符串资源 server_url
     */
    public static String getServerUrl(Context context) {
        // Binds PreferenceHelper before the read, because the static get uses whichever file the
        // last getInstance bound.
        PreferenceHelper.getInstance(context);
        return (String) PreferenceHelper.get(AppConstants.serverUrlKey, context.getString(R.string.server_url));
    }

    /**
     * 签名：参数按名称排序后以 name=value&... 拼接，取 MD5
     */
    public static String sign(HashMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys, so the same parameters always give the same text regardless of
        // HashMap order. Null values are skipped along with their keys; for example, {b=2, a=1,
        // c=null} becomes "a=1&b=2".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x left-pads it with zeros. The
            // result is 32 lowercase hex digits even when the digest starts with 0x0….
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 每个请求都带的推送参数
     */
    public static Map<String, Object> getPushParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        // The push token is the registration id, which is an empty string until one has been
        // stored.
        params.put("userPushToken", getPushToken(context));
        params.put("platForm", "android");
        return params;
    }

    public static String getPushToken(Context context) {
        return getRegistrationId(context);
    }

    /**
     * 推送注册id，注册成功后保存在 jpushRegistrationKey
     */
    public static String getRegistrationId(Context context) {
        PreferenceHelper.getInstance(context);
        return (String) PreferenceHelper.get(AppConstants.jpushRegistrationKey, "");
    }

    /**
     * 把服务器给的正文包成完整的移动端页面
     */
    public static String wrapHtml(String content) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{word-wrap:break-word;font-size:15px;}img{max-width:100%;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }

    private static final String NOTIFICATION_CHANNEL = "lrscada_msg";
    private static final int NOTIFICATION_ID = 1;

    /**
     * 在通知栏显示一条新消息通知
     */
    public static Notification showNotification(String content) {
        Context context = MyApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications need a channel on Android 8 and later; re-creating an existing channel
            // keeps the user's settings.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setAutoCancel(true)
                .build();
        // The fixed NOTIFICATION_ID means each new message replaces the previous notification
        // instead of stacking.
        manager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    /**
     * 清除通知；id 为 0 时清除全部
     */
    public static void clearNotification(int id) {
        NotificationManager manager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (id == 0) {
            manager.cancelAll();
        } else {
            manager.cancel(id);
        }
    }

    /**
     * 应用是否不在前台
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list, or no process matching the package name, counts as background. Any
        // importance other than IMPORTANCE_FOREGROUND also counts as background.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * 应用的版本名（versionName），取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 来电时点亮屏幕
     */
    @SuppressWarnings("deprecation")
    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lrscada:call");
        // The timed acquire releases the lock by itself after 10 seconds.
        wakeLock.acquire(10 * 1000L);
    }

    public static int dp2px(Context context, float dp) {
        // The +0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showLoading(Context activity, String msg) {
        // Closes any earlier dialog first, so the static field never points at a dialog left on
        // screen.
        dismissLoading();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 后台计算用的线程池（画布分段、点位标签）
     */
    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // Two threads, created on first use and shared by every caller; they are never shut
            // down here.
            executorService = Executors.newFixedThreadPool(2);
        }
        return executorService;
    }

    /**
     * 随机颜色 #RRGGBB（报警饼图各项的颜色）
     */
    public static String randomHexColor() {
        // nextInt(0x1000000) yields 0 to 0xFFFFFF, and %06X pads to six digits; for example, 0xFF
        // gives "#0000FF".
        return String.format("#%06X", new Random().nextInt(0x1000000));
    }
}
