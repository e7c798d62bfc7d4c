// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) as the app extended it: the request
// signature, made as the app makes it.
package com.tencent.qcloud.tim.uikit.utils;

import com.welverex.lrscada.util.AppUtils;

import java.util.HashMap;

public class TUIKitUtils {
    public static String getSign(HashMap<String, Object> params) {
        return AppUtils.sign(params);
    }
}
