/*
 * Supplies the chat screens with their model, backing lists and list adapters. The model method
 * returns the given remote model unchanged as the contract type. The two list methods each return
 * a new empty ArrayList, and each adapter method wraps whatever list it is handed. An adapter and
 * the code that fills its list therefore share data only when both receive the same list object.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModel;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 协作沟通：聊天界面的模型、视图、列表与适配器
 */
public class ChartModule {
    ChatContract.View2 view;

    public ChartModule(ChatContract.View2 view) {
        this.view = view;
    }

    public static ChatContract.Model provideChartModel(ChartRemoteManagerModel model) {
        return model;
    }

    /**
     * A fresh list on every call. To share one list between an adapter and the code that fills it,
     * the caller must reuse a single result.
     */
    public static List<ChatVo> provideChatVoList() {
        return new ArrayList<>();
    }

    public static List<ChatUserVo> provideChatUserList() {
        return new ArrayList<>();
    }

    /** 聊天消息列表 */
    public static ChatMessageAdapter provideChatMessageAdapter(List<ChatVo> list) {
        return new ChatMessageAdapter(list);
    }

    /** 联系人、群组列表 */
    public static ChatUserListAdapter2 provideChatUserListAdapter2(List<ChatUserVo> list) {
        return new ChatUserListAdapter2(list);
    }

    /** 可勾选的联系人列表（转发） */
    public static ChatUserListAdapter provideChatUserListAdapter(List<ChatUserVo> list) {
        return new ChatUserListAdapter(list);
    }

    /** 建群时选择成员 */
    public static UserGroupCreateAdapter provideUserGroupCreateAdapter(List<ChatUserVo> list) {
        return new UserGroupCreateAdapter(list);
    }
}
