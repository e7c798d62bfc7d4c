/*
 * Feeds a grid of report shortcuts, with one cell per item showing a name and an icon chosen by
 * the item type. getView reuses cell views through a holder kept in the view tag. Each cell's
 * click opens the cost, production or maintenance report activity through AppManager. The public
 * items list must be set before the grid asks for a count, because getCount reads it directly.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ReportManagerItemVo;
import com.welverex.lrscada.mvp.ui.activity.CostReportsActivity;
import com.welverex.lrscada.mvp.ui.activity.MaintenanceReportActivity;
import com.welverex.lrscada.mvp.ui.activity.ProductionReportActivity;

import java.util.List;

/**
 * ================================================
 * 报表管理的适配器
 *
 *
 * ================================================
 */
public final class ReportManagerAdapter extends BaseAdapter {
    /**
     * The fragment only supplies the context used to inflate cells.
     */
    Fragment fragment;
    public List<ReportManagerItemVo> items;
    public ReportManagerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ReportItemHolder holder;
        // A null view means a new cell: it is inflated and its child views are looked up once and
        // stored in a holder. A recycled view brings its holder back through getTag.
        if (view == null) {
            //加载布局
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.gridview_report_item, parent, false);
            holder = new ReportItemHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) view.findViewById(R.id.iv_name);
            holder.itemLayout = (ConstraintLayout) view.findViewById(R.id.rv_layout_item);
            view.setTag(holder);
        } else {
            holder = (ReportItemHolder) view.getTag();
        }
        ReportManagerItemVo itemVo = items.get(position);
        holder.nameView.setText(itemVo.getItemName());
        // An unknown type sets no icon, so a recycled cell keeps the icon of its earlier item.
        switch (itemVo.getItemType()){
            case "cost":
                holder.iconView.setImageResource(R.drawable.i2);
                break;
            case "production":
                holder.iconView.setImageResource(R.drawable.i1);
                break;
            case "maintenance":
                holder.iconView.setImageResource(R.drawable.i3);
                break;
        }
        // A new listener is set on every bind, replacing the one from the cell's earlier item. It
        // captures itemVo, so a click uses the item at this position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The same type strings as in the icon switch are used here; any other type does
                // nothing on click.
                if(itemVo.getItemType().equals("cost")){
                    AppManager.getAppManager().startActivity(CostReportsActivity.class);
                }else if(itemVo.getItemType().equals("production")){
                    AppManager.getAppManager().startActivity(ProductionReportActivity.class);
                }else if(itemVo.getItemType().equals("maintenance")){
                    AppManager.getAppManager().startActivity(MaintenanceReportActivity.class);
                }
            }
        });
        return view;
    }
    /**
     * Holds the three child views of a cell so that findViewById runs only when the cell is first
     * inflated.
     */
    final class ReportItemHolder{
        TextView nameView;
        ImageView iconView;
        ConstraintLayout itemLayout;
    }
}
