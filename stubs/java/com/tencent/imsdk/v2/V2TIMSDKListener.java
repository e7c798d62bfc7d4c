// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose native library does not load here:
// the listener of the IM connection given to initSDK.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
