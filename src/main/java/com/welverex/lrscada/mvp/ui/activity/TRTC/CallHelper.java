/*
 * Opens audio or video call screens and starts or stops the incoming-call ringtone and vibration,
 * keeping all call state in static fields. getInstance stores the context and captures the local
 * user once, callPhone records the peer built from a phone number, and startCall then opens the
 * screen for the two, so startCall needs both earlier calls to have run. resumePendingCall instead
 * opens a call saved in the preferences, and logoutIm signs the IM account out. startRingtone and
 * stopRingtone share one MediaPlayer that is released and rebuilt each time.
 */
package com.welverex.lrscada.mvp.ui.activity.TRTC;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.blankj.utilcode.util.VibrateUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.UserModel;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.TRTCAudioCallActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.videocall.TRTCVideoCallActivity;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallingManager;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CallHelper {

    /**
     * Replaced on every getInstance call, so startCall opens its screen from whichever context
     * asked last.
     */
    private static Context context;
    private static CallHelper instance;
    /**
     * Local user, read from CallingManager only when the singleton is first built and used only by
     * the video branch of startCall.
     */
    private static UserModel selfUser;
    /**
     * Call target, written only by callPhone; startCall reads it without a null check, so
     * callPhone must come first.
     */
    private static UserModel peerUser;
    /**
     * Null whenever no ringtone is playing, since stopRingtone sets it back to null after
     * releasing it.
     */
    private static MediaPlayer ringPlayer;


    /**
     * Later calls keep the first selfUser even if CallingManager's self model has changed since,
     * but still swap the stored context.
     */
    public static synchronized CallHelper getInstance(Context context) {
        CallHelper.context = context;
        if (instance == null) {
            instance = new CallHelper();

            selfUser = CallingManager.getInstance().getSelfModel();
        }
        return instance;
    }


    /**
     * Type 2 opens the video screen and any other value, 1 included, opens the audio screen, with
     * the peer as the only entry in the callee list.
     */
    public static void startCall(int callType) {
        if (callType == 2) {
            TRTCVideoCallActivity.UserInfo self = new TRTCVideoCallActivity.UserInfo();
            self.userId = selfUser.userId;
            self.userAvatar = selfUser.userAvatar;
            self.userName = selfUser.userName;

            List<TRTCVideoCallActivity.UserInfo> userInfoList = new ArrayList<>();
            TRTCVideoCallActivity.UserInfo peer = new TRTCVideoCallActivity.UserInfo();
            peer.userId = peerUser.userId;
            peer.userAvatar = peerUser.userAvatar;
            peer.userName = peerUser.userName;
            userInfoList.add(peer);

            TRTCVideoCallActivity.start(context, self, userInfoList);
        } else {
            TRTCAudioCallActivity.UserInfo self = new TRTCAudioCallActivity.UserInfo();
            // Unlike the video branch, this reads the self model fresh from CallingManager instead
            // of the cached selfUser.
            self.userId = CallingManager.getInstance().getSelfModel().userId;
            self.userAvatar = CallingManager.getInstance().getSelfModel().userAvatar;
            self.userName = CallingManager.getInstance().getSelfModel().userName;

            List<TRTCAudioCallActivity.UserInfo> userInfoList = new ArrayList<>();
            TRTCAudioCallActivity.UserInfo peer = new TRTCAudioCallActivity.UserInfo();
            peer.userId = peerUser.userId;
            // The audio peer's avatar comes from getDefaultAvatar("1"), not from peerUser.
            peer.userAvatar = CallingManager.getInstance().getDefaultAvatar("1");
            peer.userName = peerUser.userName;
            userInfoList.add(peer);

            TRTCAudioCallActivity.start(context, self, userInfoList);
        }
    }

    public final void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        CallingManager.getInstance();
        // The callback is local and invoked directly below, so peerUser is set before callPhone
        // returns.
        CallingManager.InviteCallback callback = new CallingManager.InviteCallback() {
            @Override
            public void onInvite(UserModel model) {
                peerUser = model;
            }
        };

        // The phone number doubles as the peer's id and name
        UserModel userModel = new UserModel();
        userModel.userAvatar = CallingManager.getAvatar(phone);
        userModel.phone = phone;
        userModel.userId = phone;
        userModel.userName = phone;

        callback.onInvite(userModel);
    }

    public static void logoutIm() {
        CallingManager manager = CallingManager.getInstance();
        CallingManager.OnLoginReadyCallback callback = new CallingManager.OnLoginReadyCallback() {
            @Override
            public void onLoginReady() {
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Timber.d("IM退出成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Timber.d("IM退出失败");
                    }
                });
            }
        };
        // Local sign-in state is cleared first, then the callback runs at once and asks the IM SDK
        // to log out; the outcome is only logged, so callers learn nothing of a failure.
        manager.setUserId("");
        manager.loggedIn = false;
        callback.onLoginReady();
    }

    // Opens a call stored in the preferences, then clears the stored call
    public static void resumePendingCall() {
        stopRingtone();

        PreferenceHelper.getInstance(MyApplication.getAppContext());
        Integer callType = (Integer) PreferenceHelper.get(AppConstants.realTimeCallKey, 0);
        // A missing value or 0 means no call is waiting, so nothing opens and the stored keys are
        // left as they are.
        if (!ValueUtils.isNotEmpty(callType) || callType == 0) {
            return;
        }

        try {
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            UserModel peer = (UserModel) PreferenceHelper.getObject(AppConstants.inventUserModelKey);
            // Type 2 opens video and 1 opens audio; any other nonzero type opens nothing but still
            // reaches the reset below.
            if (callType == 2) {
                TRTCVideoCallActivity.UserInfo self = new TRTCVideoCallActivity.UserInfo();
                self.userId = CallingManager.getInstance().getSelfModel().userId;
                self.userAvatar = CallingManager.getInstance().getSelfModel().userAvatar;
                self.userName = CallingManager.getInstance().getSelfModel().userName;

                TRTCVideoCallActivity.UserInfo peerInfo = new TRTCVideoCallActivity.UserInfo();
                peerInfo.userId = peer.userId;
                peerInfo.userAvatar = peer.userAvatar;
                peerInfo.userName = peer.userName;

                TRTCVideoCallActivity.start(MyApplication.getAppContext(), self, peerInfo);
            } else if (callType == 1) {
                TRTCAudioCallActivity.UserInfo self = new TRTCAudioCallActivity.UserInfo();
                self.userId = CallingManager.getInstance().getSelfModel().userId;
                self.userAvatar = CallingManager.getInstance().getSelfModel().userAvatar;
                self.userName = CallingManager.getInstance().getSelfModel().userName;

                TRTCAudioCallActivity.UserInfo peerInfo = new TRTCAudioCallActivity.UserInfo();
                peerInfo.userId = peer.userId;
                peerInfo.userAvatar = peer.userAvatar;
                peerInfo.userName = peer.userName;

                TRTCAudioCallActivity.start(MyApplication.getAppContext(), self, peerInfo);
            }
            // Resetting both keys keeps the same call from opening again; because this sits inside
            // the try, an exception above, such as a stored peer that is null or of another type,
            // skips the reset and is only printed.
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.realTimeCallKey,
                    0);
            PreferenceHelper.getInstance(MyApplication.getAppContext()).put(AppConstants.inventUserModelKey,
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startRingtone() {
        AppUtils.wakeScreen(MyApplication.getAppContext());
        // stopRingtone releases and nulls the old player, so the create below always builds a new
        // one.
        stopRingtone();
        // Values are milliseconds alternating off and on, starting with a 500 ms wait, 3 s in all;
        // -1 plays the pattern once without repeating.
        long[] vibrate = new long[]{500, 1000, 500, 1000};
        VibrateUtils.vibrate(vibrate, -1);

        if (ValueUtils.isEmpty(ringPlayer)) {
            ringPlayer = MediaPlayer.create(MyApplication.getAppContext(), R.raw.wx_tel);
        }

        ringPlayer.setVolume(50, 50);
        // Looping keeps the ring going until stopRingtone is called.
        ringPlayer.setLooping(true);
        ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // MediaPlayer.create hands back a prepared player, so the listener above never runs
        ringPlayer.start();
    }

    public static void stopRingtone() {
        VibrateUtils.cancel();

        // The null check lets stopRingtone run repeatedly, as resumePendingCall and startRingtone
        // both call it, without touching a released player.
        if (ValueUtils.isNotEmpty(ringPlayer)) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.pause();
            }
            ringPlayer.stop();
            ringPlayer.release();
            // Nulling the field marks the player as released so the next startRingtone builds a
            // fresh one.
            ringPlayer = null;
        }
    }
}
