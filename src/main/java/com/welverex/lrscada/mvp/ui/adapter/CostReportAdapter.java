/*
 * Shows one cost report per row by copying five values of each report into the five text fields of
 * the layout, in order.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;

import java.util.List;

/**
 * ================================================
 * 成本报表的适配器
 *
 *
 * ================================================
 */
public final class CostReportAdapter extends BaseQuickAdapter<CostReportsVo, BaseViewHolder> {
    public CostReportAdapter(List<CostReportsVo> data) {
        super(R.layout.subview_cost_report_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, CostReportsVo item) {
        // Fields 1 to 5 hold the production line name, the getToday value, the company, the
        // factory and the total price. Each is shown exactly as the report returns it.
        helper.setText(R.id.v_field_1,item.getProductionLineName());
        helper.setText(R.id.v_field_2,item.getToday());
        helper.setText(R.id.v_field_3,item.getCompanyName());
        helper.setText(R.id.v_field_4,item.getFactoryName());
        helper.setText(R.id.v_field_5,item.getTotalPrice());
    }
}
