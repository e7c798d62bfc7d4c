/*
 * Foreground service that keeps the signed-in user reachable for incoming audio and video calls.
 * onCreate reads the stored user, posts the notification, loops a silent clip, sets up the IM SDK
 * and starts a timer that logs into IM with the selfModel held by CallingManager. The first
 * successful login creates the call engine and attaches callListener, which rings and opens a call
 * screen when an invitation arrives. relogin rebuilds selfModel when the signature expires or a
 * login fails with one specific code.
 */
package com.welverex.lrscada.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import timber.log.Timber;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.UserModel;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.ui.activity.TRTC.CallHelper;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.TRTCAudioCallActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.videocall.TRTCVideoCallActivity;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallEngine;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallListener;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.impl.CallEngineFactory;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallingManager;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.profile.UserSigGenerator;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CallService extends Service {
    /**
     * True until the first successful IM login. onStartCommand and loginCallback both read it.
     */
    private boolean firstRun = true;
    private UserVo currentUser;
    private MediaPlayer ringPlayer;
    private CallEngine callEngine;
    /**
     * Any event posted under this tag starts the ringtone, whatever the event holds. It arrives
     * only because onCreate registers this service with the EventBus.
     */
    @Subscriber(tag = "register_ring_bell_event")
    public void registerRingBellEventBus(BaseEventVo eventVo) {
        CallHelper.startRingtone();
    }
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Timber.d("CallService---> onCreate");
        try {
            // A read failure is only printed and leaves currentUser null, so onStartCommand then
            // skips its login check.
            currentUser = (UserVo) PreferenceHelper.getInstance(this).getObject(AppConstants.userInfoKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel has to exist before the notification below is built with its id. Channels
        // exist only from Android 8.0, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("notification_channel_id_01", "TRTC Foreground Service Notification", importance);
            notificationChannel.setDescription("Channel description");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        Notification notification = new NotificationCompat.Builder(this, "notification_channel_id_01").setSmallIcon(R.drawable.notification_icon).build();
        // Moves the service to the foreground under notification id 1001, so the notification is
        // shown while the service runs.
        startForeground(1001, notification);

        //循环播放静音音频
        if (ValueUtils.isEmpty(ringPlayer)) {
            ringPlayer = MediaPlayer.create(this, R.raw.no_voice);
            ringPlayer.setVolume(3.0f, 3.0f);
            ringPlayer.setLooping(true);  //音乐是否循环播放
            ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            ringPlayer.start();
        }
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        V2TIMManager.getInstance().initSDK(this, AppConstants.imSdkAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailed(int code, String error) {
            }

            @Override
            public void onUserSigExpired() {
                // An expired signature leads to relogin, which builds a new one before logging in
                // again.
                super.onUserSigExpired();

                relogin();

            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
            }
        });


        //在线心跳
        if (heartbeat == null) {
            // The first tick comes 2 seconds after subscription and then one every 300 seconds.
            // Each tick calls loginIm, and no end is set here.
            heartbeat = Observable.interval(2, 300, TimeUnit.SECONDS);
            heartbeat.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object o) {
                    loginIm();

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * Set once in onCreate. The null check there keeps a second timer from being subscribed.
     */
    Observable heartbeat = null;

    // 首页在每次登录后启动本服务：服务已在运行、IM 已退出或换了用户时，以当前用户登录 IM
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            currentUser = (UserVo) PreferenceHelper.getInstance(this).getObject(AppConstants.userInfoKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the first start firstRun is still true, so login is left to the timer. Later starts
        // log in only when the stored user's getTrtcName value differs from the IM login user. The
        // login itself uses CallingManager's selfModel, not currentUser.
        if (!firstRun && currentUser != null && !currentUser.getTrtcName().equals(V2TIMManager.getInstance().getLoginUser())) {
            loginIm();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // 重新生成当前用户的通话资料后再登录IM
    private void relogin() {
        CallingManager callingManager = CallingManager.getInstance();
        String userName = currentUser.getTrtcName();
        CallingManager.ActionCallback callback = new CallingManager.ActionCallback() {
            @Override
            public void onSuccess() {
                loginIm();
            }
        };
        callingManager.loginPending = true;
        callingManager.login(userName);
        // The user name is used for the avatar lookup, the name, the phone and the id alike, and
        // the signature is generated from the app id and that id.
        UserModel model = new UserModel();
        model.userAvatar = CallingManager.getAvatar(userName);
        model.userName = userName;
        model.phone = userName;
        model.userId = userName;
        model.userSig = UserSigGenerator.genUserSig(AppConstants.imSdkAppId, model.userId, "YOUR_SECRET_KEY");
        callingManager.selfModel = model;
        try {
            // The rebuilt model is also written as JSON to shared preferences. A failed save is
            // ignored and login still goes ahead.
            SPUtils.getInstance("per_profile_manager").put("per_user_model", GsonUtils.toJson(callingManager.selfModel));
        } catch (Exception e) {
            // 保存失败时忽略
        }
        // The callback is called directly here, not by callingManager, so loginIm runs right after
        // selfModel is replaced.
        callback.onSuccess();
    }

    private void loginIm() {
        // Requires CallingManager to already hold a selfModel. The same userId and userSig are
        // later used for the call engine login in loginCallback.
        String userId = CallingManager.getInstance().getSelfModel().userId;
        String userSig = CallingManager.getInstance().getSelfModel().userSig;
        V2TIMManager.getInstance().login(userId, userSig, loginCallback);
    }

    @Override
    public void onDestroy() {
        Timber.d("CallService---> onDestroy");
        super.onDestroy();
        // Resets the two keys that onInvited writes while the app is hidden, in the same way
        // onCallingCancel and onCallingTimeout do.
        PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.realTimeCallKey, 0);
        PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.inventUserModelKey, "");
        if (null != callEngine) {
            callEngine.removeListener(callListener);
        }
    }

    private CallListener callListener = new CallListener() {
        @Override
        public void onError(int errorCode, @androidx.annotation.Nullable String errorMessage) {

        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, final int callType) {
            CallingManager.InviteCallback inviteCallback = new CallingManager.InviteCallback() {
                @Override
                public void onInvite(UserModel user) {
                    Timber.d("CallService--->====收到邀请===");

                    //保存邀请者信息
                    if (AppUtils.isAppInBackground(MyApplication.getAppContext()) || !AppUtils.isScreenOn(MyApplication.getAppContext())) {
                        try {
                            PreferenceHelper.getInstance(MyApplication.getAppContext()).putObject(AppConstants.inventUserModelKey, user);
                            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.realTimeCallKey, callType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    CallHelper.startRingtone();
                    // Type 2 opens the video call screen and type 1 the audio one. Any other type
                    // only rings.
                    if (callType == 2) {
                        TRTCVideoCallActivity.UserInfo selfUserModel = new TRTCVideoCallActivity.UserInfo();
                        selfUserModel.userId = CallingManager.getInstance().getSelfModel().userId;
                        selfUserModel.userAvatar = CallingManager.getInstance().getSelfModel().userAvatar;
                        selfUserModel.userName = CallingManager.getInstance().getSelfModel().userName;

                        TRTCVideoCallActivity.UserInfo calleeUserModel = new TRTCVideoCallActivity.UserInfo();
                        calleeUserModel.userId = user.userId;
                        calleeUserModel.userAvatar = user.userAvatar;
                        calleeUserModel.userName = user.userName;
                        TRTCVideoCallActivity.startIncomingCall(CallService.this, selfUserModel, calleeUserModel);
                    } else if (callType == 1) {
                        TRTCAudioCallActivity.UserInfo selfUserModel = new TRTCAudioCallActivity.UserInfo();
                        selfUserModel.userId = CallingManager.getInstance().getSelfModel().userId;
                        selfUserModel.userAvatar = CallingManager.getInstance().getSelfModel().userAvatar;
                        selfUserModel.userName = CallingManager.getInstance().getSelfModel().userName;

                        TRTCAudioCallActivity.UserInfo calleeUserModel = new TRTCAudioCallActivity.UserInfo();
                        calleeUserModel.userId = user.userId;
                        calleeUserModel.userAvatar = user.userAvatar;
                        calleeUserModel.userName = user.userName;
                        TRTCAudioCallActivity.startIncomingCall(CallService.this, selfUserModel, calleeUserModel);
                    }

                }
            };
            // Only the sponsor id is known here, so it serves as the id, phone and name, and the
            // invite callback runs at once.
            UserModel inviter = new UserModel();
            inviter.userAvatar = CallingManager.getAvatar(sponsor);
            inviter.phone = sponsor;
            inviter.userId = sponsor;
            inviter.userName = sponsor;
            inviteCallback.onInvite(inviter);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Timber.d("CallService--->===onGroupCallInviteeListUpdate===");
        }

        @Override
        public void onUserEnter(String userId) {
            Timber.d("CallService--->===onUserEnter===");
        }

        @Override
        public void onUserLeave(String userId) {
            Timber.d("CallService--->===onUserLeave===");
        }

        @Override
        public void onReject(String userId) {
            Timber.d("CallService--->===onReject===");
        }

        @Override
        public void onNoResp(String userId) {
            Timber.d("CallService--->===onNoResp===");
        }

        @Override
        public void onLineBusy(String userId) {
            Timber.d("CallService--->===onLineBusy===");
        }

        @Override
        public void onCallingCancel() {
            Timber.d("CallService--->===onCallingCancel===");
            CallHelper.stopRingtone();
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.realTimeCallKey, 0);
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.inventUserModelKey, "");
        }


        @Override
        public void onCallingTimeout() {
            Timber.d("CallService--->===onCallingTimeout===");
            CallHelper.stopRingtone();
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.realTimeCallKey, 0);
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.inventUserModelKey, "");
        }

        @Override
        public void onCallEnd() {
            Timber.d("CallService--->===onCallEnd===");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Timber.d("CallService--->===onUserVideoAvailable===");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Timber.d("CallService--->===onUserAudioAvailable===");
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            Timber.d("CallService--->===onUserVoiceVolume===");
        }


    };

    /**
     * One callback is shared by every loginIm call, whether it comes from the timer,
     * onStartCommand or relogin.
     */
    V2TIMCallback loginCallback = new V2TIMCallback() {

        @Override
        public void onError(int code, String desc) {
            ToastUtils.showLong("TRTC重登失败，错误码: [" + code + "]: " + desc);
            // Only this one code leads to relogin. Other failures show the toast and wait for the
            // next timer tick.
            if (code == 6206) {
                relogin();
            }
        }

        @Override
        public void onSuccess() {
            // The guard lets only the first success create the call engine, so the timer's
            // repeated logins do not add callListener again.
            if (firstRun) {
                firstRun = false;
                PreferenceHelper.getInstance(MyApplication.getAppContext()).get("hw_push_token", "");
                // 初始化TRTC相关配置
                try {
                    callEngine = CallEngineFactory.create(CallService.this);
                    callEngine.addListener(callListener);
                    int sdkAppId = AppConstants.imSdkAppId;
                    String userId = CallingManager.getInstance().getSelfModel().userId;
                    String userSig = CallingManager.getInstance().getSelfModel().userSig;
                    callEngine.login(sdkAppId, userId, userSig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


}
