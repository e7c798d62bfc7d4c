// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK needs native libraries
// that don't load here: the kit's entry point; logging out of IM succeeds at once.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    public static void logout(IUIKitCallBack callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
