/*
 * Handles a tap on one alarm row of the device status detail screen. It stops playback, switches
 * the owner to tab 1, shows the alarm's picture and asks the presenter for that alarm's videos. It
 * keeps no state of its own and reads and writes the owner's package-private fields directly, so
 * it depends on those fields keeping their names and types.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.util.DateUtils;

import org.salient.artplayer.MediaPlayerManager;

/**
 * Alarm row click: shows the alarm picture and asks for that alarm's videos.
 */
final class DeviceStatusAlarmClickListener implements OnItemClickListener {
    final DeviceStatusDetailActivity owner;

    DeviceStatusAlarmClickListener(DeviceStatusDetailActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        // Pauses the shared player first, so that a clip from an alarm chosen earlier stops before
        // the new list loads.
        MediaPlayerManager.instance().pause();
        owner.switchTab(1);
        // The adapter's items must be DeviceErrorListVo, or this cast throws a ClassCastException.
        DeviceErrorListVo errorInfo = (DeviceErrorListVo) adapter.getItem(position);
        // Must be set before the request below, because the video reply labels each clip with this
        // field.
        owner.videoTime = DateUtils.formatDate(errorInfo.getTheTime());
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_bottom_my).error(R.drawable.icon_bottom_my);
        Glide.with(owner).load(errorInfo.getErrorImg()).apply(options).into(owner.alarmPic);
        owner.rvErrorList.setVisibility(View.GONE);
        // Adds to the map last built by loadVideoList, which must have run at least once, or
        // videoParams is null.
        owner.videoParams.put("uuid", errorInfo.getUuid());
        owner.mPresenter.loadDeviceVideoList(owner.videoParams);
    }
}
