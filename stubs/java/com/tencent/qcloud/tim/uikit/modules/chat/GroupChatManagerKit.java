// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: a
// group creation succeeds with a new IM group id.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class GroupChatManagerKit {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    public static void createGroupChat(GroupInfo groupInfo, IUIKitCallBack callBack) {
        callBack.onSuccess("@TGS#" + groupInfo.getGroupType() + NEXT.getAndIncrement());
    }
}
