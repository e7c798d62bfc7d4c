/*
 * Connects SubGestureZoomWidget's two view fields to the views with matching ids inside a given
 * root. The constructor looks up each view, casts it to the field's type and fails if the view is
 * absent. unbind nulls the fields and can run only once.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class SubGestureZoomWidget_ViewBinding implements Unbinder {
  private SubGestureZoomWidget target;

  public SubGestureZoomWidget_ViewBinding(SubGestureZoomWidget target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.gesture_zoom_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.top_banner_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubGestureZoomWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.imageView = null;
  }
}
