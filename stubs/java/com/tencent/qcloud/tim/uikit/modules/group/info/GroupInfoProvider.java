// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: a
// group's members; an invitation adds the accounts to the group on the IM server (the IM part of the
// stub server) and to the group kept in memory.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class GroupInfoProvider {
    private GroupInfo groupInfo;

    public void loadGroupInfo(GroupInfo info) {
        groupInfo = info;
        for (GroupInfo known : GroupChatManagerKit.getGroups()) {
            if (known.getId().equals(info.getId())) {
                groupInfo = known;
            }
        }
    }

    public void inviteGroupMembers(List<String> addMembers, IUIKitCallBack callBack) {
        FormBody form = new FormBody.Builder().add("groupId", groupInfo.getId()).add("members", String.join(",", addMembers)).build();
        GroupChatManagerKit.imServer("group/invite", form, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<GroupMemberInfo> members = groupInfo.getMemberDetails() == null ? new ArrayList<>() : new ArrayList<>(groupInfo.getMemberDetails());
                for (String account : addMembers) {
                    GroupMemberInfo member = new GroupMemberInfo();
                    member.setAccount(account);
                    members.add(member);
                }
                groupInfo.setMemberDetails(members);
                callBack.onSuccess(null);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }
}
