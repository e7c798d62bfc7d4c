/*
 * Chat screen built on BaseTimActivity. It reads the conversation from the "chatInfo" extra and
 * shows its name as the title. For a group conversation it offers a button that stacks the
 * member-invite fragment over the chat container.
 */
package com.welverex.ztimkit.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInviteCustFragment;
import com.welverex.lrscada.R;
import com.welverex.ztimkit.BaseTimActivity;

/**
 * 即时通讯会话界面：标题为会话名称（extra "chatInfo"）；群聊时右上角打开“添加群成员”
 */
public class ChatActivity extends BaseTimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tim_chat_layout);
        // chatInfo is null when the extra is missing; the title is then empty and the invite
        // button stays hidden.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        ((TextView) findViewById(R.id.iv_title)).setText(chatInfo == null ? "" : chatInfo.getChatName());
        // Type 2 is the value ConversationFragment sets for its group rows, and only then is the
        // more icon shown and wired up.
        if (chatInfo != null && chatInfo.getType() == 2) {
            View more = findViewById(R.id.iv_more_icon);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(v -> inviteMembers(chatInfo));
        }
    }

    /**
     * Copies the group's id and name into a GroupInfo and passes it to the fragment as the
     * "groupInfo" argument.
     */
    private void inviteMembers(ChatInfo chatInfo) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(chatInfo.getId());
        groupInfo.setChatName(chatInfo.getChatName());
        Bundle args = new Bundle();
        args.putSerializable("groupInfo", groupInfo);
        GroupMemberInviteCustFragment fragment = new GroupMemberInviteCustFragment();
        fragment.setArguments(args);
        // The transaction is added to the back stack, so pressing back removes the invite fragment
        // instead of finishing the chat.
        getSupportFragmentManager().beginTransaction().add(R.id.iv_chat_container, fragment).addToBackStack(null).commit();
    }
}
