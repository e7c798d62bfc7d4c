/*
 * Shows the report menu as a grid of three fixed entries: production, cost and maintenance, each
 * with a localized name and a type key. initView inflates and binds the layout, and initData
 * builds the list and hands it to a ReportManagerAdapter created around this fragment.
 * setupFragmentComponent is empty, so no component is built or injected here, and no presenter
 * call is made.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.ReportManagerItemVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.ReportManagerAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *报表管理
 */

public class ProductionReportFragment extends BaseFragment<DeviceManagerPresenter> {

    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBar;
    @BindView(R.id.grid_view)
    GridView gridView;
    ReportManagerAdapter adapter;

    @Override
    public final void setupFragmentComponent(AppComponent appComponent) {
    }

    @Override
    public final View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab3_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The entries are added in a fixed order (production, cost, maintenance), which is the
        // order the list holds when it goes to the adapter.
        List<ReportManagerItemVo> items = new ArrayList<>();
        ReportManagerItemVo item = new ReportManagerItemVo();
        item.setItemName(getResources().getString(R.string.report_cl));
        item.setItemType("production");
        items.add(item);
        ReportManagerItemVo item2 = new ReportManagerItemVo();
        item2.setItemName(getResources().getString(R.string.report_cb));
        item2.setItemType("cost");
        items.add(item2);

        ReportManagerItemVo item3 = new ReportManagerItemVo();
        item3.setItemName(getResources().getString(R.string.report_wh));
        item3.setItemType("maintenance");
        items.add(item3);

        adapter = new ReportManagerAdapter(this);
        // The list is put on the adapter's field before setAdapter, so the grid has all three
        // entries when it first lays out.
        adapter.items = items;
        gridView.setAdapter(adapter);
    }

}
