/*
 * Makes a centered label showing a device number in white over its run-status color, all read once
 * from the DevicePositionVo in the constructor.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;

import java.io.Serializable;

public class AnimatorRectangleTextWidget extends TextView implements Serializable {
    Context context;

    DevicePositionVo devicePosition;

    public AnimatorRectangleTextWidget(Context context, DevicePositionVo devicePosition) {
        super(context);
        this.context = context;
        this.devicePosition = devicePosition;
        this.setBackgroundColor(Color.parseColor(devicePosition.getMacRunStatusColor()));
        this.setText(devicePosition.getDeviceNo());
        // Size 4 is in scaled pixels, the unit TextView.setTextSize uses by default.
        this.setTextSize(4);
        this.setGravity(Gravity.CENTER);
        this.setTextColor(Color.WHITE);

    }
}
