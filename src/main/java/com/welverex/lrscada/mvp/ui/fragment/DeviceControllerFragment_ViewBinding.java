package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;

public class DeviceControllerFragment_ViewBinding implements Unbinder {
  private DeviceControllerFragment target;

  public DeviceControllerFragment_ViewBinding(DeviceControllerFragment target, View source) {
    this.target = target;

    target.subGestureZoomWidget = Utils.findRequiredViewAsType(source, R.id.s_g_z, "field 'subGestureZoomWidget'", SubGestureZoomWidget.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    target.lineNameView = Utils.findRequiredViewAsType(source, R.id.iv_line_name, "field 'lineNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceControllerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subGestureZoomWidget = null;
    target.recyclerView = null;
    target.lineNameView = null;
  }
}
