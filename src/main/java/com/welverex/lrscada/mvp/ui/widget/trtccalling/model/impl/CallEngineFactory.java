/*
 * Implements one-to-one calling on top of IM signaling. A single engine tracks at most one
 * invitation (its id, the peer, the direction and whether it was accepted) and turns signaling
 * events and local actions into CallListener callbacks. login must run first because it registers
 * the signaling listener. call, accept, reject and hangup then drive the same state that the
 * listener updates. Every terminal event clears that state, which is what lets the next invitation
 * through. Listeners are notified over a copy of the list, so a listener may add or remove itself
 * during a callback.
 */
package com.welverex.lrscada.mvp.ui.widget.trtccalling.model.impl;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallEngine;
import com.welverex.lrscada.mvp.ui.widget.trtccalling.model.CallListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话引擎：一个应用一个，通过 IM 信令（邀请、接受、拒绝、取消）进行一对一通话
 */
public class CallEngineFactory {
    /**
     * A single engine is shared by every create caller; the Context argument is not used.
     */
    private static SignalingCallEngine engine;

    public static synchronized CallEngine create(Context context) {
        if (engine == null) {
            engine = new SignalingCallEngine();
        }
        return engine;
    }

    static class SignalingCallEngine implements CallEngine {
        /**
         * Passed to invite in seconds; when it runs out, onInvitationTimeout reports the
         * unanswered invitation.
         */
        private static final int TIMEOUT_SECONDS = 30;
        private final List<CallListener> listeners = new ArrayList<>();
        /**
         * Non-null exactly while a call is ringing or connected, and it doubles as the busy flag
         * checked by onReceiveNewInvitation.
         */
        private String inviteID;
        private String peer;
        /**
         * True when this side sent the invitation. It decides between onNoResp and
         * onCallingTimeout, and whether hangup cancels or rejects.
         */
        private boolean outgoing;
        private boolean accepted;

        private final V2TIMSignalingListener signalingListener = new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> inviteeList, String data) {
                // 通话中再来邀请：占线
                if (inviteID != null) {
                    // A second invitation while one is tracked is rejected with a line_busy
                    // payload. The inviting side's onInviteeRejected turns that payload into
                    // onLineBusy.
                    V2TIMManager.getSignalingManager().reject(id, "{\"line_busy\":1}", null);
                    return;
                }
                inviteID = id;
                peer = inviter;
                outgoing = false;
                accepted = false;
                // A substring check on the JSON data decides the type. Data containing
                // "call_type":2 counts as video; anything else, including null data, counts as
                // audio.
                int callType = data != null && data.contains("\"call_type\":2") ? TYPE_VIDEO_CALL : TYPE_AUDIO_CALL;
                for (CallListener l : copy()) {
                    l.onInvited(inviter, inviteeList, groupID != null, callType);
                }
            }

            @Override
            public void onInviteeAccepted(String id, String invitee, String data) {
                // Events carrying another invitation id are ignored, so stray signaling cannot
                // change the current call.
                if (id.equals(inviteID)) {
                    accepted = true;
                    for (CallListener l : copy()) {
                        l.onUserEnter(invitee);
                    }
                }
            }

            @Override
            public void onInviteeRejected(String id, String invitee, String data) {
                if (id.equals(inviteID)) {
                    // State is cleared before listeners run, so a listener that starts a new call
                    // sees an idle engine.
                    clear();
                    for (CallListener l : copy()) {
                        if (data != null && data.contains("line_busy")) {
                            l.onLineBusy(invitee);
                        } else {
                            l.onReject(invitee);
                        }
                    }
                }
            }

            @Override
            public void onInvitationCancelled(String id, String inviter, String data) {
                if (id.equals(inviteID)) {
                    // Captured before clear() resets it. A cancel after acceptance means the peer
                    // hung up (see hangup), while a cancel before acceptance means the caller gave
                    // up.
                    boolean ended = accepted;
                    clear();
                    for (CallListener l : copy()) {
                        if (ended) {
                            l.onUserLeave(inviter);
                            l.onCallEnd();
                        } else {
                            l.onCallingCancel();
                        }
                    }
                }
            }

            @Override
            public void onInvitationTimeout(String id, List<String> inviteeList) {
                if (id.equals(inviteID)) {
                    // Both values are read before clear() nulls them.
                    boolean wasOutgoing = outgoing;
                    String callee = peer;
                    clear();
                    for (CallListener l : copy()) {
                        if (wasOutgoing) {
                            l.onNoResp(callee);
                        } else {
                            l.onCallingTimeout();
                        }
                    }
                }
            }
        };

        private List<CallListener> copy() {
            return new ArrayList<>(listeners);
        }

        private void clear() {
            inviteID = null;
            peer = null;
            accepted = false;
        }

        /**
         * A new callback is made per request. Success is silent, and any error is broadcast to all
         * listeners with the SDK code and description.
         */
        private V2TIMCallback errorReporter() {
            return new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                    for (CallListener l : copy()) {
                        l.onError(code, desc);
                    }
                }
            };
        }

        @Override
        public void addListener(CallListener listener) {
            // Duplicate registrations are ignored, so each listener is called once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(CallListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void login(int sdkAppId, String userId, String userSig) {
            // The signaling listener is added before the IM login; sdkAppId is not used here.
            V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
            V2TIMManager.getInstance().login(userId, userSig, errorReporter());
        }

        @Override
        public void call(String userId, int callType) {
            // Any previously tracked invitation is dropped locally without notifying its peer.
            clear();
            String id = V2TIMManager.getSignalingManager().invite(userId, "{\"call_type\":" + callType + "}", false, null, TIMEOUT_SECONDS, errorReporter());
            // State is recorded only when invite returns an id; otherwise the engine stays idle.
            if (id != null) {
                inviteID = id;
                peer = userId;
                outgoing = true;
            }
        }

        @Override
        public void accept() {
            if (inviteID != null) {
                V2TIMManager.getSignalingManager().accept(inviteID, null, errorReporter());
                // accepted is set and onUserEnter fires immediately, without waiting for the SDK's
                // success callback.
                accepted = true;
                for (CallListener l : copy()) {
                    l.onUserEnter(peer);
                }
            }
        }

        @Override
        public void reject() {
            if (inviteID != null) {
                V2TIMManager.getSignalingManager().reject(inviteID, null, errorReporter());
                clear();
            }
        }

        @Override
        public void hangup() {
            if (inviteID == null) {
                return;
            }
            // Hanging up an unanswered incoming call becomes reject(). That clears the state
            // without firing onCallEnd.
            if (!accepted && !outgoing) {
                reject();
                return;
            }
            // 未接通时取消邀请，接通后通知对方挂断
            V2TIMManager.getSignalingManager().cancel(inviteID, accepted ? "{\"hangup\":1}" : null, errorReporter());
            // onCallEnd fires only for a connected call. Cancelling an outgoing call that is still
            // ringing ends it silently on this side.
            boolean ended = accepted;
            clear();
            if (ended) {
                for (CallListener l : copy()) {
                    l.onCallEnd();
                }
            }
        }
    }
}
