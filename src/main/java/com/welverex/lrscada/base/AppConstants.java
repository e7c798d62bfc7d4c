package com.welverex.lrscada.base;

/**
 * 全局常量
 */
public interface AppConstants {
    /** 登录用户信息 */
    String userInfoKey = "user_info_key";
    String USER_INFO_KEY = userInfoKey;
    /** 当前选择的工厂、产线 */
    String deviceInfoKey = "device_info_key";
    /** 推送注册id */
    String jpushRegistrationKey = "jpush_registration_key";
    /** 桌面角标数 */
    String badgeCountKey = "badge_count_key";
    /** 待接听的通话类型：0 无，1 语音，2 视频 */
    String realTimeCallKey = "real_time_call_key";
    String REAL_TIME_CALL_KEY = realTimeCallKey;
    /** 待接听通话的对方 */
    String inventUserModelKey = "invent_user_model_key";
    String INVENT_USER_MODEL_KEY = inventUserModelKey;
    /** 腾讯 IM/TRTC 应用的 SDKAppID（占位，发布时填入控制台的值） */
    int imSdkAppId = 1400000000;
    /** 服务器地址 */
    String serverUrlKey = "server_url";
    /** 报表每页条数 */
    int maxChatRecords = 10;
}
