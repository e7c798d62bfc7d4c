/*
 * Robolectric tests for voice and video calls made through the IM signaling SDK and run by
 * CallService. A test logs in, creates the service and waits for the IM login before clearing the
 * signals sent so far. It then drives outgoing calls from a chat screen, or feeds incoming signals
 * into the signaling manager, and checks the call screens, the ringtone players and the call
 * records. Saved state under realTimeCallKey links calls that arrive in the background to the
 * screen that opens them later. Each test destroys the service and logs out of IM afterwards,
 * because the IM manager outlives a single test.
 */
package com.welverex.lrscada.mvp.ui.activity.TRTC;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.App;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingManager;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.TRTCAudioCallActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.audiocall.audiolayout.AudioCallLayout;
import com.welverex.lrscada.mvp.ui.activity.TRTC.videocall.TRTCVideoCallActivity;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallingManager;
import com.welverex.lrscada.service.CallService;
import com.welverex.lrscada.util.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTestBase {
    /**
     * Every MediaPlayer created during a test is added here, so the last entry is the newest
     * ringtone player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<CallService> service;
    /**
     * sent holds outgoing signals as arrays of action, invite id, invitee and data, in that order.
     * received feeds in an incoming signal with the same fields.
     */
    private final V2TIMSignalingManager signaling = V2TIMManager.getSignalingManager();

    @Before
    public void sounds() {
        // Every media source reports a length of 1000 ms, so players can prepare and start
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void stopService() {
        // The service is only built by tests that need it. The IM logout always runs so the next
        // test starts logged out.
        if (service != null) {
            service.destroy();
        }
        CallHelper.logoutIm();
    }

    /** Logs the user in as the login screen does and starts the call service, as the program does after login. */
    private void loginWithCallService(String name) throws Exception {
        login(name, "123456");
        // The service is created after the app login so that it starts with the user already
        // logged in.
        service = Robolectric.buildService(CallService.class).create();
        afterLogin(name);
    }

    private void afterLogin(String name) throws Exception {
        // The IM user id is the login name prefixed with "trtc_".
        waitUntil("IM login", () -> ("trtc_" + name).equals(V2TIMManager.getInstance().getLoginUser()));
        // Clears the signals sent during login so each test's own signals start at index 0.
        signaling.sent.clear();
    }

    private UserChatMsgActivity openChat(String peer) {
        ChatUserVo user = new ChatUserVo();
        user.setLoginName(peer);
        user.setUserChatGroupId(0);
        user.setGroupSum(0);
        return start(UserChatMsgActivity.class, new Intent(app, UserChatMsgActivity.class).putExtra("chatUserVo", user));
    }

    private RecyclerView messages(UserChatMsgActivity chat) {
        return ((CustomerRecyclerView) chat.findViewById(R.id.iv_smart_refresh)).recyclerView;
    }

    private String lastMessage(UserChatMsgActivity chat) {
        RecyclerView rv = messages(chat);
        // Returns an empty string while the list is empty, so the wait can poll before the history
        // arrives.
        return rv.getChildCount() == 0 ? "" : ((TextView) rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_chat_msg_content)).getText().toString();
    }

    private <T extends Activity> T callScreen(Class<T> type) throws Exception {
        waitUntil("call screen", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Intents without a component are dropped while waiting, so only an explicit activity
            // intent ends the wait and reaches startNext.
            if (next != null && next.getComponent() == null) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return startNext(type);
    }

    @Test
    public void audioCallButtonCallsThePeerAndTheHungUpCallIsRecordedThenRedialledFromAFreshScreen() throws Exception {
        loginWithCallService("zhangsan");
        // the IM login took a UserSig signed with the (placeholder) secret key
        Inflater inflater = new Inflater();
        // UserSig uses '*', '-' and '_' in place of '+', '/' and '='. The characters are swapped
        // back before base64 decoding, and the bytes are then inflated to JSON.
        inflater.setInput(Base64.decode(CallingManager.getInstance().getSelfModel().userSig.replace('*', '+').replace('-', '/').replace('_', '='), Base64.DEFAULT));
        // The inflated JSON must fit in 1024 bytes; inflate returns how many bytes it wrote.
        byte[] out = new byte[1024];
        JSONObject sig = new JSONObject(new String(out, 0, inflater.inflate(out), "UTF-8"));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_SECRET_KEY".getBytes("UTF-8"), "HmacSHA256"));
        // The signed content is these four lines in this order, each ending in a newline. The
        // expiry is 604800 seconds, which is seven days.
        String content = "TLS.identifier:trtc_zhangsan\nTLS.sdkappid:" + AppConstants.imSdkAppId + "\nTLS.time:" + sig.getLong("TLS.time") + "\nTLS.expire:604800\n";
        // The base64 of the HMAC, with no line breaks, must equal the TLS.sig field.
        assertEquals(Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP), sig.getString("TLS.sig"));

        UserChatMsgActivity chat = openChat("lisi");
        click(chat.findViewById(R.id.iv_audio_call_btn));
        TRTCAudioCallActivity call = callScreen(TRTCAudioCallActivity.class);
        // Placing the call also records a chat message on the server, with msgType AUDIO.
        assertEquals("AUDIO", server.calls().get(0).get("msgType"));
        String[] invite = signaling.sent.get(0);
        assertEquals("trtc_lisi", invite[2]);
        // call_type 1 marks an audio call, while the incoming video tests below use 2.
        assertTrue(invite[3].contains("\"call_type\":1"));
        AudioCallLayout peer = call.findViewById(R.id.iv_call_peer);
        waitUntil("peer name", () -> peer.getUserName().equals("李四"));

        // The peer's accept uses the invite id taken from the invite that was sent.
        signaling.received("accept", invite[1], "trtc_lisi", null);
        assertEquals("通话中", ((TextView) call.findViewById(R.id.iv_call_status)).getText().toString());
        click(call.findViewById(R.id.iv_call_hangup));
        assertTrue(call.isFinishing());
        // Hanging up after the accept sends cancel as the last signal.
        assertEquals("cancel", signaling.sent.get(signaling.sent.size() - 1)[0]);
        // The clock was not advanced during the call, so the recorded duration is 00:00.
        waitUntil("call record", () -> lastMessage(chat).equals("通话时长 00:00"));

        // a video call record from wangwu, re-dialled from a chat screen that has asked for no call id yet
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", "wangwu");
        params.put("password", "654321");
        // The signature is computed over the parameters before sign itself is added.
        params.put("sign", AppUtils.sign(params));
        CommonService api = ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
        // Logs in through the API to get the user id, role and userEncrypt that the chat record
        // post needs.
        UserVo wang = api.login(params).blockingFirst().getData();
        params.clear();
        params.put("content", "通话时长 00:05");
        params.put("videoChatType", "0");
        params.put("sendUsersLoginName", "wangwu");
        params.put("receiveUsersLoginName", "zhangsan");
        params.put("userId", wang.getId());
        params.put("roleId", wang.getRoleId());
        params.put("userEncrypt", wang.getUserEncrypt());
        api.addUserChat(params).blockingFirst();
        UserChatMsgActivity fresh = openChat("wangwu");
        waitUntil("history", () -> lastMessage(fresh).equals("通话时长 00:05"));
        RecyclerView rv = messages(fresh);
        // Drops earlier intents so that callScreen waits only for the one the click starts.
        shadowOf(app).clearNextStartedActivities();
        click(rv.getChildAt(rv.getChildCount() - 1));
        callScreen(TRTCVideoCallActivity.class);
        // Redialling from a record calls the record's sender, and the server records a second call
        // with msgType VIDEO.
        assertEquals("trtc_wangwu", signaling.sent.get(signaling.sent.size() - 1)[2]);
        assertEquals("VIDEO", server.calls().get(1).get("msgType"));
    }

    @Test
    public void theHomeScreenStartsTheCallServiceWhereAnIncomingCallRingsAndOpensTheCallScreen() throws Exception {
        login("zhangsan", "123456");
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The home screen must start CallService. Robolectric does not run services, so the test
        // builds the service from that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CallService.class, started).create();
        afterLogin("zhangsan");
        signaling.received("invite", "inv1", "trtc_lisi", "{\"call_type\":2}");
        // The incoming invite must create a ringtone player that is playing.
        MediaPlayer ring = players.get(players.size() - 1);
        assertTrue(ring.isPlaying());
        TRTCVideoCallActivity call = callScreen(TRTCVideoCallActivity.class);
        waitUntil("caller name", () -> ((TextView) call.findViewById(R.id.iv_call_name)).getText().toString().equals("李四"));

        click(call.findViewById(R.id.iv_call_accept));
        // Accepting must stop the ringtone.
        assertFalse(players.contains(ring) && shadowOf(ring).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals("accept", signaling.sent.get(0)[0]);
        // A cancel from the peer that carries hangup ends the call screen.
        signaling.received("cancel", "inv1", "trtc_lisi", "{\"hangup\":1}");
        assertTrue(call.isFinishing());
    }

    private void toBackground() {
        // Reporting the app process as cached makes the app see itself as in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void inTheBackgroundACallNoticeRingsAndACallWaitsTillAChatScreenResumes() throws Exception {
        loginWithCallService("zhangsan");
        toBackground();
        signaling.received("invite", "inv2", "trtc_lisi", "{\"call_type\":1}");
        // In the background the invite does not open a screen; it is stored as 1 under
        // realTimeCallKey, and opening the call later resets it to 0.
        assertEquals(1, PreferenceHelper.getInstance(app).get(AppConstants.realTimeCallKey, 0));
        shadowOf(app).clearNextStartedActivities();
        // The earlier ringtone is stopped first, so the playing check below can only pass through
        // the player this notification starts.
        CallHelper.stopRingtone();
        Intent notice = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        notice.putExtra("cn.jpush.android.EXTRA", "{\"params\":{\"msgType\":\"chat_msg\",\"sendUsersName\":\"lisi\",\"type\":\"AUDIO\"}}");
        app.sendBroadcast(notice);
        // The broadcast is delivered on the main looper, which has to be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(players.size() - 1).isPlaying());

        openChat("lisi");
        // A chat screen that resumes must open the stored audio call.
        callScreen(TRTCAudioCallActivity.class);
        assertEquals(0, PreferenceHelper.getInstance(app).get(AppConstants.realTimeCallKey, 0));
    }

    @Test
    public void aCallStoredInTheBackgroundOpensWhenTheHomeScreenResumes() throws Exception {
        loginWithCallService("zhangsan");
        toBackground();
        signaling.received("invite", "inv3", "trtc_lisi", "{\"call_type\":2}");
        shadowOf(app).clearNextStartedActivities();
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        shadowOf(app).getNextStartedService();
        // The resumed home screen must open the stored video call and clear the saved state.
        callScreen(TRTCVideoCallActivity.class);
        assertEquals(0, PreferenceHelper.getInstance(app).get(AppConstants.realTimeCallKey, 0));
    }

    @Test
    public void theSignedCallProfileIsReadBackSoALaterLoginGoesThroughAtOnce() throws Exception {
        loginWithCallService("zhangsan");
        service.destroy();
        // Clearing the self model and logging out of IM makes the second login start without the
        // in-memory call profile.
        CallingManager.getInstance().selfModel = null;   // the app starts anew
        V2TIMManager.getInstance().logout(null);
        ShadowToast.reset();
        loginWithCallService("zhangsan");
        assertEquals(0, ShadowToast.shownToastCount());   // no "TRTC重登失败"
    }

    @Test
    public void afterLogoutTheNextUserTakesTheImAndTheCallsAndTheFirstUsersCallsNoLongerRing() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        service = Robolectric.buildService(CallService.class, shadowOf(app).getNextStartedService()).create();
        afterLogin("zhangsan");
        // The my tab's logout entry asks for confirmation, which is accepted here.
        click(home.findViewById(R.id.tab_my));
        click(home.findViewById(R.id.selected_6));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("IM logout", () -> V2TIMManager.getInstance().getLoginUser() == null);
        int rings = players.size();
        signaling.received("invite", "inv4", "trtc_lisi", "{\"call_type\":1}");
        // After logout an invite must not create a new ringtone player.
        assertEquals(rings, players.size());

        login("wangwu", "654321");
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The service instance from the first user gets a new start command with start id 2
        // instead of being built again.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        afterLogin("wangwu");
        UserChatMsgActivity chat = openChat("lisi");
        // The login screen that the logout opened is dropped, so callScreen waits for the call
        // screen.
        shadowOf(app).clearNextStartedActivities();   // the login screen the logout opened
        click(chat.findViewById(R.id.iv_audio_call_btn));
        TRTCAudioCallActivity call = callScreen(TRTCAudioCallActivity.class);
        // The call screen's self user must be the second user.
        assertEquals("trtc_wangwu", ((BaseCallActivity.CallUser) call.getIntent().getSerializableExtra("self")).userId);
    }
}
