/*
 * Shows one production report per row, with the device name, the getToday value, badge number,
 * nickname and count in fields 1 to 5, in that order.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;

import java.util.List;

/**
 * ================================================
 * 生产报表的适配器
 *
 *
 * ================================================
 */
public final class ProductionReportAdapter extends BaseQuickAdapter<ProductionReportVo, BaseViewHolder> {
    public ProductionReportAdapter(List<ProductionReportVo> data) {
        super(R.layout.subview_production_report_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, ProductionReportVo item) {
        // Each value is shown exactly as the report returns it.
        helper.setText(R.id.v_field_1,item.getDeviceName());
        helper.setText(R.id.v_field_2,item.getToday());
        helper.setText(R.id.v_field_3,item.getBadgeNumber());
        helper.setText(R.id.v_field_4,item.getNickName());
        helper.setText(R.id.v_field_5,item.getCount());
    }
}
