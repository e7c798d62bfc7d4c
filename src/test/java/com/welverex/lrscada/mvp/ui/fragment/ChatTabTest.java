package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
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
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTabTest extends AppTestBase {

    /** Stores what the login screen stores for this user. */
    private UserVo login(String name, String password) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", name);
        params.put("password", password);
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
        waitUntil("user list", () -> users.getChildCount() > 0);
        View lisiRow = null;
        for (int i = 0; i < users.getChildCount(); i++) {
            if (text(users.getChildAt(i), R.id.iv_user_name).startsWith("lisi ")) {
                lisiRow = users.getChildAt(i);
            }
        }
        click(lisiRow);
        UserChatMsgActivity chat = startNext(UserChatMsgActivity.class);
        ((TextView) chat.findViewById(R.id.iv_input_text)).setText("你好");
        click(chat.findViewById(R.id.iv_send_txt_btn));
        RecyclerView msgs = list(chat.getWindow().getDecorView());
        waitUntil("sent message", () -> msgs.getChildCount() > 0 && text(msgs.getChildAt(msgs.getChildCount() - 1), R.id.iv_chat_msg_content).equals("你好"));
    }
}
