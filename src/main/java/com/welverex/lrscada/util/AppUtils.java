package com.welverex.lrscada.util;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.hb.dialog.dialog.LoadingDialog;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用公共方法：请求签名、推送参数、服务器地址、加载框
 */
public class AppUtils {
    private static LoadingDialog loadingDialog;

    /**
     * 服务器地址：server_url 设置，未设置时取字符串资源 server_url
     */
    public static String getServerUrl(Context context) {
        PreferenceHelper.getInstance(context);
        return (String) PreferenceHelper.get(AppConstants.serverUrlKey, context.getString(R.string.server_url));
    }

    /**
     * 签名：参数按名称排序后以 name=value&... 拼接，取 MD5
     */
    public static String sign(HashMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 每个请求都带的推送参数
     */
    public static Map<String, Object> getPushParams(Context context) {
        Map<String, Object> params = new HashMap<>();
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

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showLoading(Activity activity, String msg) {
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
     * 来电时点亮屏幕
     */
    @SuppressWarnings("deprecation")
    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lrscada:call");
        wakeLock.acquire(10 * 1000L);
    }

    private static ExecutorService executorService;

    /**
     * 后台任务（如逐个上传选中的图片、视频）的线程池
     */
    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    /**
     * 清除通知栏上的消息通知
     */
    public static void clearNotification(int id) {
        Context context = com.welverex.lrscada.base.MyApplication.getAppContext();
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (id == 0) {
            nm.cancelAll();
        } else {
            nm.cancel(id);
        }
    }
}
