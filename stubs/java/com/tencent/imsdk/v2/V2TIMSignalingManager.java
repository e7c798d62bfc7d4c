// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose native library does not load here:
// signaling. The IM server is in memory: an invitation or answer this device sends is kept in
// `sent` (the other device is not here); what the server pushes to this device (another user's
// invitation, answer or cancel) comes in through `received` and goes to the listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class V2TIMSignalingManager {
    private final List<V2TIMSignalingListener> listeners = new ArrayList<>();
    /** What this device sent: {kind, inviteID, user, data}, kind = invite/accept/reject/cancel. */
    public final List<String[]> sent = new ArrayList<>();

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /**
     * The onlineUserOnly, offlinePushInfo and timeout arguments are ignored here, so an invitation
     * never times out by itself, while the SDK calls onInvitationTimeout once timeout seconds pass
     * with no answer.
     */
    public String invite(String invitee, String data, boolean onlineUserOnly, Object offlinePushInfo, int timeout, V2TIMCallback callback) {
        String inviteID = UUID.randomUUID().toString();
        return send("invite", inviteID, invitee, data, callback) ? inviteID : null;
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        send("accept", inviteID, null, data, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        send("reject", inviteID, null, data, callback);
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        send("cancel", inviteID, null, data, callback);
    }

    private boolean send(String kind, String inviteID, String user, String data, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return false;
        }
        sent.add(new String[]{kind, inviteID, user, data});
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }

    /**
     * A push of the IM server to this device: kind invite/accept/reject/cancel/timeout from user. The
     * server pushes only to a logged-in device.
     */
    public void received(String kind, String inviteID, String user, String data) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            return;
        }
        for (V2TIMSignalingListener listener : new ArrayList<>(listeners)) {
            switch (kind) {
                case "invite":
                    listener.onReceiveNewInvitation(inviteID, user, null, Collections.singletonList(self), data);
                    break;
                case "accept":
                    listener.onInviteeAccepted(inviteID, user, data);
                    break;
                case "reject":
                    listener.onInviteeRejected(inviteID, user, data);
                    break;
                case "cancel":
                    listener.onInvitationCancelled(inviteID, user, data);
                    break;
                default:
                    listener.onInvitationTimeout(inviteID, Collections.singletonList(user));
            }
        }
    }
}
