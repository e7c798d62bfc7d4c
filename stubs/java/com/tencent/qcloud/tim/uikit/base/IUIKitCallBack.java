// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK does not load here: the
// result of an IM operation.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
