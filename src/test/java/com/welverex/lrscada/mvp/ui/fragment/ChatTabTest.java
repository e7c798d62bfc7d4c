/*
 * Runs the chat tab end to end against the test server: the home screen's user list and search,
 * opening a conversation, sending, the unread badge, polled messages, translation, recall, and a
 * session ended by a second login. send posts a message straight through the app's Retrofit
 * CommonService using the sender's id, role and userEncrypt, so another user's inbox can be filled
 * without a second app. row finds an attached child by the text prefix of one of its views. list
 * reaches the inner RecyclerView of the CustomerRecyclerView under iv_smart_refresh. Each test
 * calls login before starting HomeActivity, and a later login replaces the stored session.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.App;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTabTest extends AppTestBase {

    /** Sends a text from one user to another straight through the server, as that user's app would. */
    private void send(UserVo from, String to, String content) {
        // These are the same parameters the app sends for a text. The call is awaited with
        // blockingFirst, so the message is already stored on the server when send returns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("sendUsersLoginName", from.getLoginName());
        params.put("receiveUsersLoginName", to);
        params.put("userId", from.getId());
        params.put("roleId", from.getRoleId());
        params.put("userEncrypt", from.getUserEncrypt());
        ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class).addUserChat(params).blockingFirst();
    }

    private View row(RecyclerView rv, int id, String prefix) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only attached children are searched, not the whole adapter. The first child whose
            // text starts with the prefix wins, and null comes back when none matches.
            if (text(rv.getChildAt(i), id).startsWith(prefix)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private UserChatMsgActivity openChat(String peer) throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView users = list(home.findViewById(R.id.iv_frag_layout));
        // The trailing space keeps a login name from matching another name that merely starts with
        // it.
        waitUntil("user list", () -> row(users, R.id.iv_user_name, peer + " ") != null);
        click(row(users, R.id.iv_user_name, peer + " "));
        return startNext(UserChatMsgActivity.class);
    }

    private void tapSheetItem(String name) {
        // The long-press sheet's items are the children of the content view's first child.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        sheet = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // Every child is cast to TextView, and every item with the given text is clicked.
            if (((TextView) sheet.getChildAt(i)).getText().toString().equals(name)) {
                click(sheet.getChildAt(i));
            }
        }
    }

    private RecyclerView list(View root) {
        return ((CustomerRecyclerView) root.findViewById(R.id.iv_smart_refresh)).recyclerView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chatTabListsPeersAndARowOpensTheConversationWhereTextIsSent() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView users = list(home.findViewById(R.id.iv_frag_layout));
        // The list must hold more than one row, including the peer's row, so the search below
        // starts from a full list.
        waitUntil("user list", () -> users.getChildCount() > 1 && row(users, R.id.iv_user_name, "lisi ") != null);
        ((TextView) home.findViewById(R.id.iv_search_input)).setText("lis");
        // The search filters the adapter itself, leaving a single item.
        waitUntil("search", () -> users.getAdapter().getItemCount() == 1);
        click(row(users, R.id.iv_user_name, "lisi "));
        UserChatMsgActivity chat = startNext(UserChatMsgActivity.class);
        ((TextView) chat.findViewById(R.id.iv_input_text)).setText("你好");
        click(chat.findViewById(R.id.iv_send_txt_btn));
        RecyclerView msgs = list(chat.getWindow().getDecorView());
        // The newest message is the last child, and its content must equal the text just sent.
        waitUntil("sent message", () -> msgs.getChildCount() > 0 && text(msgs.getChildAt(msgs.getChildCount() - 1), R.id.iv_chat_msg_content).equals("你好"));
    }

    @Test
    public void receiverCountsUnreadGetsPolledMessagesTranslatesAndRecallsOwn() throws Exception {
        UserVo zhang = login("zhangsan", "123456");
        // Both messages are sent by the first user before the second one signs in, so they arrive
        // unread.
        send(zhang, "lisi", "你好");
        send(zhang, "lisi", "设备故障");
        login("lisi", "123456");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        TextView badge = home.findViewById(R.id.tab_chat_badge);
        // The chat tab badge must become visible with the unread count 2.
        waitUntil("unread badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        UserChatMsgActivity chat = openChat("zhangsan");
        RecyclerView msgs = list(chat.getWindow().getDecorView());
        waitUntil("history", () -> row(msgs, R.id.iv_chat_msg_content, "设备故障") != null);
        // Clicking a received text asks for its translation, and the translated row is then found
        // by its [EN] prefix.
        click(row(msgs, R.id.iv_chat_msg_content, "你好"));
        waitUntil("translation", () -> row(msgs, R.id.iv_chat_msg_content, "[EN] hello") != null);

        send(zhang, "lisi", "请检查");
        // This message was sent after the conversation opened, so it can only reach chatList by
        // polling, where it becomes the third entry.
        waitUntil("polled message", () -> chat.chatList.size() == 3 && chat.chatList.get(2).getContent().equals("请检查"));

        ((TextView) chat.findViewById(R.id.iv_input_text)).setText("收到");
        click(chat.findViewById(R.id.iv_send_txt_btn));
        waitUntil("sent", () -> row(msgs, R.id.iv_chat_msg_content, "收到") != null);
        // The recall menu opens on a long press on the row's id_recorder_length view.
        row(msgs, R.id.iv_chat_msg_content, "收到").findViewById(R.id.id_recorder_length).performLongClick();
        tapSheetItem("撤回");
        // Choosing recall asks for confirmation in an AlertDialog, and the positive button
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("recalled", () -> row(msgs, R.id.iv_return_msg_txt, "我 撤回了一条消息") != null);
    }

    @Test
    public void anExpiredSessionInAConversationGoesBackToLogin() throws Exception {
        login("zhangsan", "123456");
        UserChatMsgActivity chat = openChat("lisi");
        login("zhangsan", "123456");   // signing in elsewhere ends this session
        // Fetching with the replaced session must lead the screen to clear the stored user and
        // open the login screen.
        chat.fetchChatMessages("1");
        waitUntil("login screen", () -> {
            // Every queued start is drained, because other activities may have been started before
            // the login screen.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(UserLoginActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(null, PreferenceHelper.getObject(AppConstants.userInfoKey));
    }
}
