/*
 * Shows one maintenance-life entry per row: the device number, a percentage label, and a custom
 * canvas widget that receives the whole entry and draws it.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.ui.widget.CustomDeviceMaintainCanvas;

import java.util.List;

public final class DeviceMaintainAdapter extends BaseQuickAdapter<MaintenanceLifeVo, BaseViewHolder> {
    /**
     * Both fields are overwritten on every convert call, so they hold the views of whichever row
     * was bound last.
     */
    CustomDeviceMaintainCanvas maintainCanvas;
    ConstraintLayout topLayout;
    public DeviceMaintainAdapter(List<MaintenanceLifeVo> data) {
        super(R.layout.subview_device_maintain_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, MaintenanceLifeVo item) {
        helper.setText(R.id.device_name,item.getDevicesNo());

        //Show value
        helper.setText(R.id.percent_tx,item.getLifeCount().toString()+"%");
        topLayout = helper.getView(R.id.top_layout);
        maintainCanvas = helper.getView(R.id.c_d_m_c_widget);
        // The canvas gets the same item as the percent label, which is the life count followed by
        // "%", e.g. 85 gives "85%".
        maintainCanvas.setMaintenanceLifeVo(item);
    }
}
