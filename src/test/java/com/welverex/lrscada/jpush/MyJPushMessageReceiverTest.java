package com.welverex.lrscada.jpush;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jess.arms.base.App;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyJPushMessageReceiverTest extends AppTestBase {

    /** Stores what the login screen stores for this user. */
    public static UserVo login(android.app.Application app, String name) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", name);
        params.put("password", "123456");
        params.put("sign", AppUtils.sign(params));
        UserVo user = ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class).login(params).blockingFirst().getData();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.put("user_id", user.getId().toString());
        prefs.put("role_id", user.getRoleId());
        prefs.put("login_name", user.getLoginName());
        prefs.putObject("userEncrypt", user.getUserEncrypt());
        prefs.putObject(AppConstants.userInfoKey, user);
        return user;
    }

    /** What the JPush SDK broadcasts for a chat notice from this sender. */
    private void push(String action, String sender) {
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        intent.putExtra("cn.jpush.android.EXTRA", "{\"params\":{\"msgType\":\"chat_msg\",\"sendUsersName\":\"" + sender + "\",\"englishName\":\"Li Si\"}}");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(UserChatMsgActivity chat) {
        return ((TextView) chat.findViewById(R.id.iv_title)).getText().toString();
    }

    @Test
    public void noticesCountTheBadgeAndOpeningAChatNoticeOpensThatChat() throws Exception {
        login(app, "zhangsan");
        push("NOTIFICATION_RECEIVED", "lisi");
        push("NOTIFICATION_RECEIVED", "lisi");
        assertEquals(2, PreferenceHelper.getInstance(app).get(AppConstants.badgeCountKey, 0));
        push("NOTIFICATION_OPENED", "lisi");
        assertTrue(title(startNext(UserChatMsgActivity.class)).startsWith("lisi Li Si"));
    }

    @Test
    public void aNoticeOfTheOpenChatKeepsItAndAnotherChatsNoticeReplacesIt() throws Exception {
        login(app, "zhangsan");
        push("NOTIFICATION_OPENED", "lisi");
        UserChatMsgActivity lisi = startNext(UserChatMsgActivity.class);
        push("NOTIFICATION_OPENED", "lisi");
        assertFalse(String.valueOf(shadowOf(app).getNextStartedActivity()).contains("UserChatMsgActivity"));
        push("NOTIFICATION_OPENED", "wangwu");
        assertTrue(lisi.isFinishing());
        assertTrue(title(startNext(UserChatMsgActivity.class)).startsWith("wangwu"));
    }
}
