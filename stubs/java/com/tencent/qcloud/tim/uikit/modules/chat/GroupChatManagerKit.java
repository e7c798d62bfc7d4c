// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: a
// group creation succeeds with a new IM group id; the groups made are kept in memory.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GroupChatManagerKit {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final List<GroupInfo> GROUPS = new ArrayList<>();

    public static void createGroupChat(GroupInfo groupInfo, IUIKitCallBack callBack) {
        String id = "@TGS#" + groupInfo.getGroupType() + NEXT.getAndIncrement();
        groupInfo.setId(id);
        synchronized (GROUPS) {
            GROUPS.add(groupInfo);
        }
        callBack.onSuccess(id);
    }

    /** The groups made so far (the IM conversation list). */
    public static List<GroupInfo> getGroups() {
        synchronized (GROUPS) {
            return new ArrayList<>(GROUPS);
        }
    }
}
