/*
 * Binds CustomerRecyclerView's five annotated fields (refresh layout, list, header, footer and
 * no-data placeholder) to views under a source view, and nulls them on unbind.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.welverex.lrscada.R;

public class CustomerRecyclerView_ViewBinding implements Unbinder {
  private CustomerRecyclerView target;

  public CustomerRecyclerView_ViewBinding(CustomerRecyclerView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another class. The layout must
    // therefore contain all five ids with these classes, including CustomerNoDataLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_info_list_view_layout, "field 'recyclerView'", RecyclerView.class);
    target.headerTxt = Utils.findRequiredViewAsType(source, R.id.header_txt, "field 'headerTxt'", ClassicsHeader.class);
    target.footerTxt = Utils.findRequiredViewAsType(source, R.id.footer_txt, "field 'footerTxt'", ClassicsFooter.class);
    target.customerNoDataLayout = Utils.findRequiredViewAsType(source, R.id.iv_no_data_layout, "field 'customerNoDataLayout'", CustomerNoDataLayout.class);
  }

  @Override
  public void unbind() {
    CustomerRecyclerView target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.headerTxt = null;
    target.footerTxt = null;
    target.customerNoDataLayout = null;
  }
}
