/*
 * Connects DeviceMaintainFragment to its layout: it finds the zoom widget, the refresh list and
 * the banner image by id and assigns them to the fragment's fields. Each lookup is required, so a
 * layout missing any of these ids throws at bind time. unbind nulls the stored target before
 * clearing the three fields, so a second unbind throws IllegalStateException.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;

public class DeviceMaintainFragment_ViewBinding implements Unbinder {
  private DeviceMaintainFragment target;

  public DeviceMaintainFragment_ViewBinding(DeviceMaintainFragment target, View source) {
    this.target = target;

    target.subGestureZoomWidget = Utils.findRequiredViewAsType(source, R.id.s_g_z, "field 'subGestureZoomWidget'", SubGestureZoomWidget.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    target.topImgView = Utils.findRequiredViewAsType(source, R.id.top_banner_img, "field 'topImgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceMaintainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subGestureZoomWidget = null;
    target.recyclerView = null;
    target.topImgView = null;
  }
}
