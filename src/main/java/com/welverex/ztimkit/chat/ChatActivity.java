package com.welverex.ztimkit.chat;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.welverex.lrscada.R;
import com.welverex.ztimkit.BaseTimActivity;

/**
 * 即时通讯会话界面：标题为会话名称（extra "chatInfo"）
 */
public class ChatActivity extends BaseTimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        TextView title = new TextView(this);
        title.setId(R.id.iv_title);
        title.setText(chatInfo == null ? "" : chatInfo.getChatName());
        setContentView(title);
    }
}
