package com.welverex.ztimkit.chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 即时通讯会话界面：显示会话名称（消息收发随即时通讯功能补全）
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        TextView title = new TextView(this);
        title.setText(chatInfo == null ? "" : chatInfo.getChatName());
        setContentView(title);
    }
}
