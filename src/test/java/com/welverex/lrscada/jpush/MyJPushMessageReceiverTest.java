/*
 * Sends broadcasts shaped like those of the push SDK, each carrying a chat notice from a given
 * sender, and checks how the app reacts. Received notices raise the stored badge count. Opening a
 * notice starts the chat with that sender, does nothing new when that chat is already open, and
 * replaces the open chat when the notice comes from someone else.
 */
package com.welverex.lrscada.jpush;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyJPushMessageReceiverTest extends AppTestBase {

    /** What the JPush SDK broadcasts for a chat notice from this sender. */
    private void push(String action, String sender) {
        // The action is the SDK prefix plus the event name, such as NOTIFICATION_RECEIVED.
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        // The sender is put into the JSON text without escaping, so a sender name must not contain
        // quotes.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"params\":{\"msgType\":\"chat_msg\",\"sendUsersName\":\"" + sender + "\",\"englishName\":\"Li Si\"}}");
        app.sendBroadcast(intent);
        // Running the main looper lets the receiver handle the broadcast before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(UserChatMsgActivity chat) {
        return ((TextView) chat.findViewById(R.id.iv_title)).getText().toString();
    }

    @Test
    public void noticesCountTheBadgeAndOpeningAChatNoticeOpensThatChat() throws Exception {
        login("zhangsan", "123456");
        push("NOTIFICATION_RECEIVED", "lisi");
        push("NOTIFICATION_RECEIVED", "lisi");
        // Two received notices, counted from a default of 0, give a badge count of 2.
        assertEquals(2, PreferenceHelper.getInstance(app).get(AppConstants.badgeCountKey, 0));
        push("NOTIFICATION_OPENED", "lisi");
        // The title starts with the sender's login name, then a space and the English name from
        // the notice.
        assertTrue(title(startNext(UserChatMsgActivity.class)).startsWith("lisi Li Si"));
    }

    @Test
    public void aNoticeOfTheOpenChatKeepsItAndAnotherChatsNoticeReplacesIt() throws Exception {
        login("zhangsan", "123456");
        push("NOTIFICATION_OPENED", "lisi");
        UserChatMsgActivity lisi = startNext(UserChatMsgActivity.class);
        push("NOTIFICATION_OPENED", "lisi");
        // String.valueOf turns an empty queue's null into "null", so the check also passes when
        // nothing was started.
        assertFalse(String.valueOf(shadowOf(app).getNextStartedActivity()).contains("UserChatMsgActivity"));
        push("NOTIFICATION_OPENED", "wangwu");
        // The chat already open is finishing before the chat with the new sender is started.
        assertTrue(lisi.isFinishing());
        assertTrue(title(startNext(UserChatMsgActivity.class)).startsWith("wangwu"));
    }
}
