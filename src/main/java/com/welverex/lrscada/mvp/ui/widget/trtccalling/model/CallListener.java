package com.welverex.lrscada.mvp.ui.widget.trtccalling.model;

import java.util.List;
import java.util.Map;

/**
 * 通话事件：来电、对方进入/离开、拒接、无应答、占线、取消、超时、结束
 */
public interface CallListener {
    void onError(int errorCode, String errorMessage);

    /**
     * 收到邀请：sponsor 为发起人的通话标识，callType 1-语音 2-视频
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    void onCallingCancel();

    void onCallingTimeout();

    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
