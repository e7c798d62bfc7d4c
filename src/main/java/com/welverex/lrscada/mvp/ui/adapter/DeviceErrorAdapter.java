/*
 * Shows one device error per row, putting its time, error text and last-time string in three text
 * fields.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.util.DateUtils;

import java.util.List;

/**
 * ================================================
 * 设备报告的适配器
 *
 *
 * ================================================
 */
public final class DeviceErrorAdapter extends BaseQuickAdapter<DeviceErrorListVo, BaseViewHolder> {
    public DeviceErrorAdapter(List<DeviceErrorListVo> data) {
        super(R.layout.subview_device_error_item_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, DeviceErrorListVo item) {
        // The raw time is passed first through DateUtils.convertIsoDate and then through
        // DateUtils.formatDate; only the formatted result is shown.
        helper.setText(R.id.f_1, DateUtils.formatDate(DateUtils.convertIsoDate(item.getTheTime())));
        helper.setText(R.id.f_2,item.getErrorInfo());
        // The error text and the last-time value are shown as returned, without conversion.
        helper.setText(R.id.f_3,item.getLastTimeStr());
    }
}
