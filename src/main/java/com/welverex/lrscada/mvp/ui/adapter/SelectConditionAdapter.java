/*
 * Lists selectable filter conditions and shows, for each item, the name field that matches its
 * type: company name, factory name or production line name.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;

import java.util.List;

public final class SelectConditionAdapter extends BaseQuickAdapter<SelectCondtionVo, BaseViewHolder> {
    public SelectConditionAdapter(List<SelectCondtionVo> data) {
        super(R.layout.adapter_select_conditon_layout,data);
    }
    @Override
    public final void convert(BaseViewHolder helper, SelectCondtionVo item) {
        TextView textView = helper.getView(R.id.con_name);
        // Any other type leaves the text unchanged, so a recycled row can still show an earlier
        // item's name.
        if(item.getType().equals("company")){
            textView.setText(item.getCompanyName());
        }else if(item.getType().equals("factory")){
            textView.setText(item.getName());
        }else if(item.getType().equals("production_line")){
            textView.setText(item.getProductionLineName());
        }
    }
}
