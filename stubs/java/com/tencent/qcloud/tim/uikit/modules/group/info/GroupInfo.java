// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: an
// IM group to create.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class GroupInfo extends ChatInfo {
    private String groupName;
    private List<GroupMemberInfo> memberDetails;
    private int joinType;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    /**
     * Here joinType can only be set, because this stub has no getter for it, unlike TUIKit's
     * GroupInfo, which also has getJoinType.
     */
    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}
