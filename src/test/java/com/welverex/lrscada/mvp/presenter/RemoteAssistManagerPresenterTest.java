/*
 * Builds the chat presenter by hand from the module's generated factories, one per logged-in test
 * user, with a Screen as its view. The test then drives sending, fetching and recalling against
 * the test server. The presenter reports every result as a map with a "type" key through showData.
 * await notes how many maps exist before a call and waits for the first new map of the requested
 * type.
 */
package com.welverex.lrscada.mvp.presenter;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.di.module.ChartModelFactory;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.di.module.ChartViewFactory;
import com.welverex.lrscada.di.module.ChatListFactory;
import com.welverex.lrscada.di.module.ChatMessageAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListAdapter2Factory;
import com.welverex.lrscada.di.module.ChatUserListAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListFactory;
import com.welverex.lrscada.di.module.UserGroupCreateAdapterFactory;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModelFactory;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AppUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the chat screens, through the presenter and the module's providers as the chat
 * components join them, against the stub server.
 */
public class RemoteAssistManagerPresenterTest extends AppTestBase {

    /** A chat screen: keeps what the presenter reports. */
    static class Screen implements ChatContract.View2 {
        /**
         * Every map passed to showData, in arrival order.
         */
        final List<Map<String, Object>> data = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        final UserVo user;
        RemoteAssistManagerPresenter presenter;
        List<ChatVo> chatList;
        List<ChatUserVo> chatUsers;

        Screen(UserVo user) {
            this.user = user;
        }

        @Override
        public void showData(Map<String, Object> map) {
            data.add(map);
        }

        @Override
        public void showMessage(String message) {
            messages.add(message);
        }

        /**
         * Returns the first map at or after position from whose "type" equals the given type, or
         * null if there is none.
         */
        Map<String, Object> after(int from, String type) {
            for (int i = from; i < data.size(); i++) {
                if (type.equals(data.get(i).get("type"))) {
                    return data.get(i);
                }
            }
            return null;
        }
    }

    private Screen screen(String name, String password) {
        HashMap<String, Object> login = new HashMap<>();
        login.put("loginName", name);
        login.put("password", password);
        login.put("sign", AppUtils.sign(login));
        AppComponent c = ((App) app).getAppComponent();
        // Unlike AppTestBase.login, this stores nothing in preferences; each Screen keeps its own
        // user.
        BaseResponse<UserVo> reply = c.repositoryManager().obtainRetrofitService(CommonService.class).login(login).blockingFirst();
        Screen screen = new Screen(reply.getData());
        ChartModule m = new ChartModule(screen);
        // DoubleCheck memoizes the provider, so every get() returns the same list. The presenter,
        // the adapters built from it and screen.chatList all share that one list, which the
        // assertions read.
        Provider<List<ChatVo>> chatList = DoubleCheck.provider(ChatListFactory.create(m));
        Provider<List<ChatUserVo>> users = DoubleCheck.provider(ChatUserListFactory.create(m));
        // The arguments must follow the order of the generated create method.
        screen.presenter = (RemoteAssistManagerPresenter) RemoteAssistManagerPresenterFactory.create(
                ChartModelFactory.create(m, ChartRemoteManagerModelFactory.create(c::repositoryManager)),
                ChartViewFactory.create(m), c::rxErrorHandler, c::application,
                ChatMessageAdapterFactory.create(m, chatList), UserGroupCreateAdapterFactory.create(m, users), chatList, users,
                ChatUserListAdapter2Factory.create(m, users), ChatUserListAdapterFactory.create(m, users)).get();
        screen.chatList = chatList.get();
        screen.chatUsers = users.get();
        return screen;
    }

    private Map<String, Object> await(Screen s, String type, Runnable call) throws InterruptedException {
        // The count is taken before the call, so an earlier reply of the same type cannot satisfy
        // the wait.
        int before = s.data.size();
        call.run();
        // Replies reach showData through the main looper, which waitUntil keeps running.
        waitUntil(type, () -> s.after(before, type) != null);
        return s.after(before, type);
    }

    private HashMap<String, Object> who(Screen s) {
        HashMap<String, Object> map = new HashMap<>();
        // The identity fields that every request in these tests carries.
        map.put("userId", s.user.getId());
        map.put("roleId", s.user.getRoleId());
        map.put("userEncrypt", s.user.getUserEncrypt());
        return map;
    }

    private Map<String, Object> send(Screen from, Screen to, String text) throws InterruptedException {
        HashMap<String, Object> map = who(from);
        map.put("content", text);
        map.put("sendUsersLoginName", from.user.getLoginName());
        map.put("receiveUsersLoginName", to.user.getLoginName());
        return await(from, "send_chat_msg", () -> from.presenter.sendChatMsg(map, "TEXT"));
    }

    private Map<String, Object> fetch(Screen me, Screen peer, String type) throws InterruptedException {
        HashMap<String, Object> map = who(me);
        map.put("sendUsersLoginName", me.user.getLoginName());
        map.put("receiveUsersLoginName", peer.user.getLoginName());
        // The test passes "0" for the first load and "1" for the later poll.
        map.put("type", type);
        return await(me, "user_chat_list", () -> me.presenter.getUserChatList(map));
    }

    @Test
    public void pollReplacesAKnownMessageAndAppendsTheNewOnes() throws Exception {
        Screen zhang = screen("zhangsan", "123456"), li = screen("lisi", "123456");
        ChatVo first = (ChatVo) send(zhang, li, "请检查").get("data");
        fetch(li, zhang, "0");
        // The first message is expected to be last in the list after the initial load, at position
        // size - 1.
        int size = li.chatList.size();

        Map<String, Object> recalled = await(zhang, "msg_return", () -> {
            HashMap<String, Object> map = who(zhang);
            map.put("msgId", first.getId());
            // The second argument is passed through as 0.
            zhang.presenter.returnMsg(map, 0);
        });
        assertEquals(BaseResponse.SUCCESS, recalled.get("result"));
        send(zhang, li, "马上维修");

        fetch(li, zhang, "1");
        // The poll makes the list one longer: position size - 1 now carries recall flag "1", and
        // position size holds the new text.
        assertEquals(size + 1, li.chatList.size());
        assertEquals("1", li.chatList.get(size - 1).getRecallFlag());
        assertEquals("马上维修", li.chatList.get(size).getContent());
    }

    @Test
    public void aServerRefusalCarriesItsMessage() throws Exception {
        Screen zhang = screen("zhangsan", "123456"), li = screen("lisi", "123456");
        // The text is a single space, which the server refuses.
        Map<String, Object> empty = send(zhang, li, " ");
        assertNotEquals(BaseResponse.SUCCESS, empty.get("result"));
        // A refusal must still bring a non-empty "msg" for the screen to show.
        assertTrue(String.valueOf(empty.get("msg")).length() > 0);
    }
}
