/*
 * Shows one monitored device per row: its name in a text field, with its run-status report list
 * handed to a custom time-status canvas for drawing.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.DeviceItemStatusVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.ui.widget.CustomDeviceTimeStatusCanvas;

import java.util.List;

public final class DeviceStatusAdapter extends BaseQuickAdapter<DeviceMonitorVo, BaseViewHolder> {
    /**
     * These fields are reassigned on each bind and end up holding the views of the last bound row.
     */
    CustomDeviceTimeStatusCanvas statusCanvas;
    ConstraintLayout statusLayout;

    public DeviceStatusAdapter(List<DeviceMonitorVo> data) {
        super(R.layout.subview_device_item_status_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, DeviceMonitorVo item) {
        statusLayout = helper.getView(R.id.device_item_status);
        //Display device name:
        helper.setText(R.id.iv_device_name,item.getDeviceName());
        //Display device status by canvas:
        statusCanvas = helper.getView(R.id.iv_status_canvas);
        // The report list is passed to the canvas as the item returns it, without copying or
        // checking.
        List<DeviceItemStatusVo> statusVoList = item.getRunStatusReportList();
        statusCanvas.setDeviceStateVo(statusVoList);
    }
}
