package com.welverex.lrscada.base;

/**
 * 全局常量
 */
public interface AppConstants {
    /** 登录用户信息 */
    String userInfoKey = "user_info_key";
    /** 当前选择的工厂、产线 */
    String deviceInfoKey = "device_info_key";
    /** 推送注册id */
    String jpushRegistrationKey = "jpush_registration_key";
    /** 桌面角标数 */
    String badgeCountKey = "badge_count_key";
    /** 待接听的通话类型：0 无，1 语音，2 视频 */
    String realTimeCallKey = "real_time_call_key";
    /** 待接听通话的对方 */
    String inventUserModelKey = "invent_user_model_key";
    /** 腾讯 IM/TRTC 应用的 SDKAppID（占位，发布时填入控制台的值） */
    int imSdkAppId = 1400000000;
    /** 服务器地址 */
    String serverUrlKey = "server_url";
    /** 报表每页条数 */
    int reportPageSize = 10;
}
