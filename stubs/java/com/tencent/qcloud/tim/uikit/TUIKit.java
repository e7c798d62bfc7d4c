// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), whose IM SDK needs native libraries
// that don't load here: the kit's entry point (its application context); logging out ends the IM
// SDK's login and succeeds.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.welverex.lrscada.base.MyApplication;

public class TUIKit {

    public static Context getAppContext() {
        return MyApplication.getAppContext();
    }

    public static void logout(IUIKitCallBack callback) {
        // Success is reported at once here, whatever the IM logout gives, while the kit passes the
        // SDK's result on.
        V2TIMManager.getInstance().logout(null);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
