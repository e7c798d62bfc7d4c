/*
 * Runs end-to-end tests of group chats against the test server: creating a group, inviting to it,
 * managing its members, dismissing it and leaving it. Every login goes through the overridden
 * login(), which records the user in me. params() then adds that user's id, role and userEncrypt
 * to each direct request sent through service(). The UI is driven by finding rows in a
 * CustomerRecyclerView by name prefix. group() and the other direct service calls read the
 * server's state back, so the tests can check what the screens sent.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.App;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.ChatGroupInfoVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.ztimkit.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GroupChatTest extends AppTestBase {
    /**
     * Holds the user from the latest login(); params() reads it, so a test must log in before it
     * makes any direct service call.
     */
    private UserVo me;

    private CommonService service() {
        // Takes the Retrofit service from the app's own component, so direct calls reach the same
        // server and use the same setup as the screens.
        return ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
    }

    /**
     * Takes alternating keys and values, for example ("groupName", "班组") gives four entries. An
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> p = new HashMap<>();
        // The identity fields go in first, so a key of the same name in kv would replace them.
        p.put("userId", me.getId());
        p.put("roleId", me.getRoleId());
        p.put("userEncrypt", me.getUserEncrypt());
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        return p;
    }

    private ChatGroupInfoVo group(String name) {
        // Blocks until the server's first reply and returns its data payload.
        return service().getChatGroupInfo(params("groupName", name)).blockingFirst().getData();
    }

    private static RecyclerView list(View root) {
        // Reaches the RecyclerView held inside the custom list; rows are read from it directly.
        return ((CustomerRecyclerView) root.findViewById(R.id.iv_smart_refresh)).recyclerView;
    }

    /**
     * Scans only the children that are laid out now, so a row scrolled out of view is not found.
     * Returns null when no name matches.
     */
    private static View row(RecyclerView rv, String prefix) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Callers mostly add a trailing space to the name, so that "admin " cannot match a
            // longer name that only starts with it.
            if (((TextView) rv.getChildAt(i).findViewById(R.id.iv_user_name)).getText().toString().startsWith(prefix)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private void pick(CreateUserGroupActivity create, String... names) throws Exception {
        RecyclerView users = list(create.getWindow().getDecorView());
        // Waits only for the first name's row and assumes the rest of the list has loaded with it.
        waitUntil("all users", () -> row(users, names[0] + " ") != null);
        for (String name : names) {
            // Each click toggles a selection, so clicking an already chosen row leaves that user
            // out.
            click(row(users, name + " "));
        }
        // The title bar's more icon submits the current choice.
        click(create.findViewById(R.id.title_bar).findViewById(R.id.iv_more));
    }

    /** Opens the group's conversation from the chat tab, then its info screen. */
    private ShowUserGroupInfoActivity openGroupInfo(String groupName) throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView users = list(home.findViewById(R.id.iv_frag_layout));
        // More than one row means the chat list has loaded beyond its first entry.
        waitUntil("user list", () -> users.getChildCount() > 1);
        ((TextView) home.findViewById(R.id.iv_search_input)).setText(groupName);
        waitUntil("group row", () -> row(users, groupName + " ") != null);
        // Opening the group's row launches the message screen, which startNext then picks up.
        click(row(users, groupName + " "));
        UserChatMsgActivity chat = startNext(UserChatMsgActivity.class);
        click(chat.findViewById(R.id.iv_title_bar).findViewById(R.id.iv_more_icon));
        ShowUserGroupInfoActivity info = startNext(ShowUserGroupInfoActivity.class);
        waitUntil("members", () -> list(info.getWindow().getDecorView()).getChildCount() > 1);
        return info;
    }

    private void nameGroup(String name) {
        // The name dialog is read by position: in its first content child, child 1 is the name
        // field and child 2 the confirm button. Reordering that layout breaks both helpers.
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) box.getChildAt(1)).setText(name);
        click(box.getChildAt(2));
    }

    private static void confirm() {
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Uses the same position 2 as the confirm button in nameGroup.
        box.getChildAt(2).performClick();
    }

    /** Logs zhangsan in and opens the group creation from his chat tab's +. */
    private CreateUserGroupActivity createAsZhangsan() throws Exception {
        login("zhangsan", "123456");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        click(home.findViewById(R.id.iv_more_icon));
        return startNext(CreateUserGroupActivity.class);
    }

    @Override
    protected UserVo login(String name, String password) throws Exception {
        // Records the user that the base login returns, so params() signs requests as whoever
        // logged in last.
        return me = super.login(name, password);
    }

    @Test
    public void theChatTabsPlusCreatesANamedGroupOnTheServerAndOpensItsImChatWhereMembersAreInvited() throws Exception {
        CreateUserGroupActivity create = createAsZhangsan();
        // The list must hold more than one user before the empty submit, so the check runs on a
        // loaded screen.
        waitUntil("all users", () -> list(create.getWindow().getDecorView()).getChildCount() > 1);
        // Keeps the latest dialog so the next assertSame proves that an empty choice opened no new
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        click(create.findViewById(R.id.title_bar).findViewById(R.id.iv_more));
        assertSame(loading, ShadowDialog.getLatestDialog());   // nobody chosen: no name dialog
        pick(create, "lisi", "wangwu");
        nameGroup("维修组");   // a name the server already has: its message shows, the choice stays
        waitUntil("refusal", () -> "群名称已存在 维修组".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the creation screen stays open, with lisi and wangwu still chosen.
        assertTrue(!create.isFinishing());
        click(create.findViewById(R.id.title_bar).findViewById(R.id.iv_more));
        nameGroup("装配组");
        // A finishing creation screen means the group was created and the IM chat is starting.
        waitUntil("IM chat", () -> create.isFinishing());
        ChatActivity chat = startNext(ChatActivity.class);
        assertTrue(((TextView) chat.findViewById(R.id.iv_title)).getText().toString().contains("装配组"));
        click(chat.findViewById(R.id.iv_more_icon));
        RecyclerView invite = chat.findViewById(R.id.iv_recyclerview);
        waitUntil("users to invite", () -> row(invite, "admin ") != null);
        ((TextView) chat.findViewById(R.id.iv_search_input)).setText("adm");
        // Typing "adm" must narrow the invite list down to one row.
        waitUntil("search", () -> invite.getAdapter().getItemCount() == 1);
        click(row(invite, "admin "));
        click(((TitleBarLayout) chat.findViewById(R.id.group_invite_title_bar)).getRightTitle());
        // An empty back stack means the invite fragment has closed; both that and the success
        // toast must hold together.
        waitUntil("invited", () -> chat.getSupportFragmentManager().getBackStackEntryCount() == 0
                && chat.getString(R.string.invite_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The server records the creator as addName.
        assertEquals("zhangsan", group("装配组").getAddName());
        // Members are kept in the order chosen and then invited.
        waitUntil("admin joined", () -> group("装配组").getGroupMembers().equals("lisi,wangwu,admin"));
        // Switching to admin checks that the invited user sees the group in his own chat tab.
        login("admin", "123456");
        ShowUserGroupInfoActivity info = openGroupInfo("装配组");   // through admin's chat tab
        // The prefix has no trailing space here.
        assertTrue(row(list(info.getWindow().getDecorView()), "admin") != null);
    }

    @Test
    public void aClearedSearchAndASecondTryCreateTheGroupWithTheMembersThenChosenAndARefusedInviteListClosesItsDialog() throws Exception {
        CreateUserGroupActivity create = createAsZhangsan();
        RecyclerView users = list(create.getWindow().getDecorView());
        // The three rows are the only users in zhangsan's full list.
        waitUntil("all users", () -> users.getAdapter().getItemCount() == 3);
        TextView search = create.findViewById(R.id.iv_search_input);
        search.setText("nobody");
        waitUntil("no match", () -> users.getAdapter().getItemCount() == 0);
        // Clearing the search must bring back the whole list, not the empty result.
        search.setText("");
        waitUntil("all users again", () -> users.getAdapter().getItemCount() == 3);
        pick(create, "lisi", "wangwu");
        nameGroup("维修组");
        waitUntil("refusal", () -> "群名称已存在 维修组".equals(ShadowToast.getTextOfLatestToast()));
        // The selection survives the refused name, so this click removes wangwu and leaves lisi
        // alone.
        click(row(list(create.getWindow().getDecorView()), "wangwu "));   // wangwu is left out now
        click(create.findViewById(R.id.title_bar).findViewById(R.id.iv_more));
        nameGroup("装配组");
        waitUntil("IM chat", create::isFinishing);
        // Only lisi is stored, which shows the group was made from the choice at the second
        // submit.
        assertEquals("lisi", group("装配组").getGroupMembers());

        ChatActivity chat = startNext(ChatActivity.class);
        HashMap<String, Object> elsewhere = new HashMap<>();   // signing in elsewhere ends this session
        elsewhere.put("loginName", "zhangsan");
        elsewhere.put("password", "123456");
        // The sign is computed over the map before the sign entry itself is added.
        elsewhere.put("sign", AppUtils.sign(elsewhere));
        service().login(elsewhere).blockingFirst();
        click(chat.findViewById(R.id.iv_more_icon));
        waitUntil("refused user list", () -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The refused list must also close the loading dialog it opened.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        ((TextView) chat.findViewById(R.id.iv_search_input)).setText("adm");   // no list to search
        click(((TitleBarLayout) chat.findViewById(R.id.group_invite_title_bar)).getRightTitle());   // nobody to invite
        // With nobody chosen the invite fragment stays on the back stack, so the count stays at 1.
        assertEquals(1, chat.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theCreatorSeesMembersAddsAndRemovesThemAndDismissesTheGroup() throws Exception {
        login("zhangsan", "123456");
        // Creates the group through the service instead of the UI, with zhangsan as its creator.
        service().saveUserChatGroup(params("groupName", "班组", "groupMembers", "lisi,wangwu")).blockingFirst();
        ShowUserGroupInfoActivity info = openGroupInfo("班组");
        RecyclerView members = list(info.getWindow().getDecorView());
        // The count 3 is the creator plus the two members.
        assertEquals(info.getString(R.string.comf_chat_count_txt) + "(3)", ((TextView) info.findViewById(R.id.iv_title)).getText().toString());
        assertTrue(row(members, info.getString(R.string.chat_group_creator) + "zhangsan") != null);
        // The creator gets the dismiss text on the bottom button, not the leave text.
        assertEquals(info.getString(R.string.dismiss_group_tip), ((TextView) info.findViewById(R.id.iv_free_group_btn)).getText().toString());

        click(info.findViewById(R.id.title_bar).findViewById(R.id.iv_more_icon));
        // The member screen reuses the creation screen to add a user to this group.
        pick(startNext(CreateUserGroupActivity.class), "admin");
        waitUntil("member added", () -> group("班组").getGroupMembers().equals("lisi,wangwu,admin"));

        // Removes a member with the delete icon on his row, then confirms in the dialog.
        click(row(members, "lisi").findViewById(R.id.iv_delete_state));
        confirm();
        waitUntil("member removed", () -> group("班组").getGroupMembers().equals("wangwu,admin"));
        // The removed member's row also goes from the displayed list.
        assertEquals(null, row(members, "lisi"));

        click(info.findViewById(R.id.iv_free_group_btn));
        confirm();
        waitUntil("group dismissed", info::isFinishing);
        // Once the group is dismissed, a query for it must return result 10001.
        assertEquals(10001, (int) service().getChatGroupInfo(params("groupName", "班组")).blockingFirst().getResult());
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        login("zhangsan", "123456");
        service().saveUserChatGroup(params("groupName", "班组", "groupMembers", "lisi,wangwu")).blockingFirst();
        login("lisi", "123456");
        // lisi is a plain member here, not the creator.
        ShowUserGroupInfoActivity info = openGroupInfo("班组");
        TextView leave = info.findViewById(R.id.iv_free_group_btn);
        // A member sees the leave text where the creator sees dismiss.
        assertEquals(info.getString(R.string.chat_exit_count_txt), leave.getText().toString());
        click(leave);
        confirm();
        waitUntil("left", info::isFinishing);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());   // the reply closes the loading dialog
        // Only wangwu remains; the creator is not in groupMembers.
        assertEquals("wangwu", group("班组").getGroupMembers());
    }
}
