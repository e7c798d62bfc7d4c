// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose native library does not load here:
// the callback of an IM operation.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
