/*
 * Waits for the zoomable factory picture to finish loading, then builds a fresh request map from
 * the owner's date, user and device fields and asks the presenter for device positions. Positions
 * are therefore fetched only once there is a picture to place them on.
 */
package com.welverex.lrscada.mvp.ui.activity;

import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;

import java.util.HashMap;

/**
 * Runs when the factory picture has loaded, then asks for the device positions to place on it.
 */
final class DeviceStatusPictureLoadListener implements SubGestureZoomWidget.FinishLoadListener {
    final DeviceStatusDetailActivity owner;

    DeviceStatusPictureLoadListener(DeviceStatusDetailActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onLoadFinished()
    {
        // Replaces statusParams; unlike loadDeviceState, no mac is sent, so the request covers the
        // whole factory.
        owner.statusParams = new HashMap<>();
        owner.statusParams.put("today", owner.today);
        // owner.user and owner.deviceInfo must be non-null by the time the picture finishes
        // loading, or these lines throw.
        owner.statusParams.put("userId", owner.user.getId());
        owner.statusParams.put("roleId", owner.user.getRoleId());
        owner.statusParams.put("factoryId", owner.deviceInfo.getFactoryId());
        owner.mPresenter.loadDevicePosition(owner.statusParams);
    }
}
