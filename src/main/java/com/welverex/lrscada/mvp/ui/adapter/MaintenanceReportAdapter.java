/*
 * Shows one maintenance record report per row across eight text fields. The record type is shown
 * as a Chinese label, followed by the day, factory, device number, content, production line, fault
 * description and price.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;

import java.util.List;

/**
 * ================================================
 * 维修报表的适配器
 *
 *
 * ================================================
 */
public final class MaintenanceReportAdapter extends BaseQuickAdapter<MaintenanceRecordReportVo, BaseViewHolder> {
    public MaintenanceReportAdapter(List<MaintenanceRecordReportVo> data) {
        super(R.layout.subview_maintenance_report_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, MaintenanceRecordReportVo item) {
        // Type "1" shows 保养 (upkeep) and "2" shows 维修 (repair). Any other value leaves field 1
        // untouched, so a recycled row keeps the label of the item it showed before.
        if(item.getType().equals("1")){
            helper.setText(R.id.v_field_1,"保养");
        }else if(item.getType().equals("2")){
            helper.setText(R.id.v_field_1,"维修");
        }
        // The remaining fields are shown exactly as the report returns them.
        helper.setText(R.id.v_field_2,item.getToday());
        helper.setText(R.id.v_field_3,item.getFactoryName());
        helper.setText(R.id.v_field_4,item.getDeviceNo());
        helper.setText(R.id.v_field_5,item.getContent());
        helper.setText(R.id.v_field_6,item.getProductionLineName());
        helper.setText(R.id.v_field_7,item.getFaultDescription());
        helper.setText(R.id.v_field_8,item.getPrice());
    }
}
