package com.zenvenor.mediapick.util;

import android.content.Context;

public final class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 11dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
