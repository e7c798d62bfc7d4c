/*
 * Handles JPush callbacks for notifications. On arrival it adds one to a badge count kept in
 * preferences, shows that count on the launcher icon, and for chat messages posts a ring-bell
 * event when the app is hidden or the screen is off. On open it clears the notification, may close
 * the current screen, and for chat messages starts the chat screen with a ChatUserVo built from
 * the notification extras. Both notification handlers read a "params" JSON object from the extras.
 * The registration id is saved to preferences on registration.
 */
package com.welverex.lrscada.jpush;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;

import org.simple.eventbus.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;
import timber.log.Timber;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Custom (non-notification) messages get no handling of their own and go only to the base
     * class.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage){
        super.onMessage(context,customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Timber.tag("PushMessageReceiver").d("[messageOpened] " + message);

        // 清除通知
        AppUtils.clearNotification(message.notificationId);
        PreferenceHelper.getInstance(context).get(AppConstants.badgeCountKey, 0);

        // 打开聊天界面
        JSONObject extraMap = JSONObject.parseObject(message.notificationExtras).getJSONObject("params");
        String msgType = extraMap.getString("msgType");

        // 判断正在聊天室
        String activityState = (String) PreferenceHelper.getInstance(context).get("ACTIVITY_STATE", "");

        if(ValueUtils.isNotEmpty(activityState)) {
            // 相同用户
            if(activityState.equals(extraMap.getString("sendUsersName")) && !AppUtils.isAppInBackground(MyApplication.getAppContext())){
                return;
            }
            // 关闭
            Activity activity = MyApplication.getCurrentActivity();
            if(ValueUtils.isNotEmpty(activity)){
                activity.finish();
            }
        }

        // 判断请求类型
        if (msgType.equals("chat_msg")){
            // Only chat_msg notifications open a screen; other message types stop after the
            // clean-up above.
            Intent intent = new Intent(context, UserChatMsgActivity.class);
            ChatUserVo chatUserVo = new ChatUserVo();
            // Missing numeric fields fall back to 0, so extras without groupSum give a ChatUserVo
            // with groupSum 0.
            chatUserVo.setGroupSum(ValueUtils.isEmpty(extraMap.getInteger("groupSum")) ? 0 : extraMap.getInteger("groupSum").intValue());
            chatUserVo.setUserChatGroupId(ValueUtils.isEmpty(extraMap.getInteger("userChatGroupId")) ? 0 : extraMap.getInteger("userChatGroupId").intValue());
            chatUserVo.setLoginName(extraMap.getString("sendUsersName"));
            chatUserVo.setEnglishName(extraMap.getString("englishName"));
            intent.putExtra("chatUserVo", chatUserVo);
            AppManager.getAppManager().startActivity(intent);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {

        Timber.tag("PushMessageReceiver").d("[MessageArrived] " + message);

        super.onNotifyMessageArrived(context, message);

        // The count is stored as an int with default 0, so the first notification sets it to 1 and
        // each later one adds one.
        int badgeNum = (int) (PreferenceHelper.getInstance(context).get(AppConstants.badgeCountKey, 0)) + 1;
        PreferenceHelper.getInstance(context).put(AppConstants.badgeCountKey, badgeNum);

        // On Xiaomi the badge is attached to a posted notification; on other makers the count is
        // set on the icon directly.
        if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            Notification n = AppUtils.showNotification("收到一条新的消息");
            ShortcutBadger.applyNotification(context, n, badgeNum);
        } else {
            ShortcutBadger.applyCount(context, badgeNum);
        }

        // 消息扩展
        JSONObject extraMap = JSONObject.parseObject(message.notificationExtras).getJSONObject("params");
        // 响铃
        String msgType = extraMap.getString("msgType");
        if(msgType.equals("chat_msg")){
            // The bell rings only for chat messages whose params carry a "type" key, and only when
            // the app is in the background or the screen is off.
            if(extraMap.containsKey("type")){
                // 在后台或者锁屏状态播放
                if(AppUtils.isAppInBackground(context) || !AppUtils.isScreenOn(MyApplication.getAppContext())){
                    // Any exception from posting the event is printed and dropped, so the callback
                    // still returns normally.
                    try{
                        // 响铃
                        EventBus.getDefault().post(new BaseEventVo(),"register_ring_bell_event");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Timber.tag("PushMessageReceiver").d("[MessageDismiss] " + message);
        super.onNotifyMessageDismiss(context, message);
    }

    @Override
    public void onRegister(Context context, String s) {
        Timber.tag("PushMessageReceiver").d("[onRegister] " + s);
        // 登录时作为 userPushToken 上报
        PreferenceHelper.getInstance(context).put(AppConstants.jpushRegistrationKey, s);
        super.onRegister(context, s);
    }

    /**
     * Command results are passed to the base class only.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }
}
