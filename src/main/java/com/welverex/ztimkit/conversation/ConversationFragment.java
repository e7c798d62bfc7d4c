/*
 * Lists the user's groups as plain rows, building all its views in code. The list is rebuilt
 * whenever the fragment resumes or is shown again, and always from
 * GroupChatManagerKit.getGroups(). Tapping a row builds a group ChatInfo and opens ChatActivity
 * with it as the "chatInfo" extra.
 */
package com.welverex.ztimkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.welverex.lrscada.R;
import com.welverex.ztimkit.chat.ChatActivity;

/**
 * 即时通讯会话列表：每个群聊一行，点击打开会话
 */
public class ConversationFragment extends Fragment {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list field is set only here, so showConversations needs onCreateView to have run
        // first.
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setId(R.id.iv_conversation_list);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        showConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is only hidden and shown again does not get onResume, so the list is
        // also refreshed here when it becomes visible.
        if (!hidden) {
            showConversations();
        }
    }

    private void showConversations() {
        // Clearing first keeps repeated refreshes from adding duplicate rows.
        list.removeAllViews();
        for (GroupInfo group : GroupChatManagerKit.getGroups()) {
            TextView row = new TextView(getContext());
            // The padding is in raw pixels, not dp.
            row.setPadding(32, 32, 32, 32);
            row.setText(group.getGroupName());
            row.setOnClickListener(v -> {
                ChatInfo chatInfo = new ChatInfo();
                // Type 2 is what ChatActivity checks before it offers to add members.
                chatInfo.setType(2);
                chatInfo.setId(group.getId());
                chatInfo.setGroupType(group.getGroupType());
                chatInfo.setChatName(group.getGroupName());
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            });
            list.addView(row);
        }
        // The count is 0 only when getGroups returned no groups, and then a single placeholder
        // text is shown.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.tim_no_conversation);
            list.addView(empty);
        }
    }
}
