// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK needs native libraries
// that don't load here: the callback of a kit call.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
