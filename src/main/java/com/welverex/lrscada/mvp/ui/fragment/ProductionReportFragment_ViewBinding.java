/*
 * Finds the title bar and grid view in ProductionReportFragment's layout by id and throws if
 * either is missing. unbind nulls both fields; it clears the target first, so a second unbind
 * throws IllegalStateException.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;

public class ProductionReportFragment_ViewBinding implements Unbinder {
  private ProductionReportFragment target;

  public ProductionReportFragment_ViewBinding(ProductionReportFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBarActivity.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ProductionReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gridView = null;
  }
}
