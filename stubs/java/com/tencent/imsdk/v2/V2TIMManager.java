// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose native library does not load here:
// the IM manager; a logout ends the local IM session and reports success.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // IM login (CallService): the SDK checks the UserSig's form; an empty one counts as expired (6206).
    private final V2TIMSignalingManager signalingManager = new V2TIMSignalingManager();
    private V2TIMSDKListener sdkListener;

    /**
     * Here the app ID and config are ignored and true comes back at once, while the SDK loads its
     * native library and connects to the IM server.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        return true;
    }

    /**
     * Any non-empty UserSig logs in here, while the SDK has the server verify it.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6206, "UserSig is expired");
            return;
        }
        loginUser = userID;
        if (sdkListener != null) {
            sdkListener.onConnectSuccess();
        }
        callback.onSuccess();
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return INSTANCE.signalingManager;
    }
}
