/*
 * Binds the views of a device status detail screen to fields of DeviceStatusDetailActivity with
 * ButterKnife, and sends clicks on seven views to its single onViewClicked method. The constructor
 * finds each view in the source hierarchy by resource id and stores it in the matching activity
 * field. It also wraps each clickable view in a debouncing listener and keeps its own reference to
 * that view. unbind is valid only after construction and only once: it nulls the activity fields,
 * then detaches the listeners through the kept references, and a second call throws.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomDeviceTimeStatusCanvas;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;
import com.welverex.lrscada.mvp.ui.widget.xclcharts.PieChart01View;

public class DeviceStatusDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private DeviceStatusDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind can still remove
   * their listeners after it has cleared those fields.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  /**
   * The back view is bound only for its click and has no activity field, so this is the only
   * reference unbind has for detaching its listener.
   */
  private View ivBackView;

  /**
   * source is the root view searched for every id. Each lookup throws IllegalStateException,
   * naming the field, when the id is missing or the view has the wrong class. A layout change that
   * drops or retypes one of these views therefore fails here when the screen opens, not later with
   * a null pointer.
   */
  public DeviceStatusDetailActivity_ViewBinding(final DeviceStatusDetailActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, cast into the
    // activity field, remembered in its own field here, then given a listener.
    View view;
    target.subGestureZoomWidget = Utils.findRequiredViewAsType(source, R.id.s_g_z, "field 'subGestureZoomWidget'", SubGestureZoomWidget.class);
    target.dateScroll = Utils.findRequiredViewAsType(source, R.id.data_select_scroll, "field 'dateScroll'", HorizontalScrollView.class);
    target.dateSLayout = Utils.findRequiredViewAsType(source, R.id.data_select_layout, "field 'dateSLayout'", LinearLayout.class);
    target.devicePic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'devicePic'", ImageView.class);
    target.field1 = Utils.findRequiredViewAsType(source, R.id.v_field_1, "field 'field1'", TextView.class);
    target.field2 = Utils.findRequiredViewAsType(source, R.id.v_field_2, "field 'field2'", TextView.class);
    target.field3 = Utils.findRequiredViewAsType(source, R.id.v_field_3, "field 'field3'", TextView.class);
    target.field4 = Utils.findRequiredViewAsType(source, R.id.v_field_4, "field 'field4'", TextView.class);
    target.field7 = Utils.findRequiredViewAsType(source, R.id.v_field_7, "field 'field7'", TextView.class);
    target.field8 = Utils.findRequiredViewAsType(source, R.id.v_field_8, "field 'field8'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.v_layout_2, "field 'constraintLayout'", ConstraintLayout.class);
    target.customDeviceTimeStatusCanvas = Utils.findRequiredViewAsType(source, R.id.cus_dev_stat_canvas, "field 'customDeviceTimeStatusCanvas'", CustomDeviceTimeStatusCanvas.class);
    target.chart01View = Utils.findRequiredViewAsType(source, R.id.x_charts_pcv_1, "field 'chart01View'", PieChart01View.class);
    target.oeeText = Utils.findRequiredViewAsType(source, R.id.data_1, "field 'oeeText'", TextView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.data_2, "field 'rateText'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.data_3, "field 'speedText'", TextView.class);
    target.alarmPic = Utils.findRequiredViewAsType(source, R.id.sub_4_top_pic, "field 'alarmPic'", ImageView.class);
    target.donutChartLayout = Utils.findRequiredViewAsType(source, R.id.sub_chart_layout, "field 'donutChartLayout'", LinearLayout.class);
    target.field4_5 = Utils.findRequiredViewAsType(source, R.id.v_4_field_5, "field 'field4_5'", TextView.class);
    target.field4_6 = Utils.findRequiredViewAsType(source, R.id.v_4_field_6, "field 'field4_6'", TextView.class);
    target.field4_7 = Utils.findRequiredViewAsType(source, R.id.v_4_field_7, "field 'field4_7'", TextView.class);
    target.field4_8 = Utils.findRequiredViewAsType(source, R.id.v_4_field_8, "field 'field4_8'", TextView.class);
    target.field4_9 = Utils.findRequiredViewAsType(source, R.id.v_4_field_9, "field 'field4_9'", TextView.class);
    target.field4_10 = Utils.findRequiredViewAsType(source, R.id.v_4_field_10, "field 'field4_10'", TextView.class);
    target.field4_11 = Utils.findRequiredViewAsType(source, R.id.v_4_field_11, "field 'field4_11'", TextView.class);
    target.field4_12 = Utils.findRequiredViewAsType(source, R.id.v_4_field_12, "field 'field4_12'", TextView.class);
    target.field4_13 = Utils.findRequiredViewAsType(source, R.id.v_4_field_13, "field 'field4_13'", TextView.class);
    target.rvErrorList = Utils.findRequiredViewAsType(source, R.id.rv_error_list, "field 'rvErrorList'", RecyclerView.class);
    // findRequiredView returns a plain View, so one instance serves both the cast activity field
    // and the kept View reference. The description names both the field and the method, so an
    // error for a missing id points to both.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    btn1View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled in the same main-thread pass, so a quick double tap calls onViewClicked
    // once. All seven views share one handler, which receives v and can tell them apart with
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoScroll = Utils.findRequiredViewAsType(source, R.id.error_video_layout, "field 'videoScroll'", HorizontalScrollView.class);
    target.videoSubLayout = Utils.findRequiredViewAsType(source, R.id.error_video_sub_layout, "field 'videoSubLayout'", LinearLayout.class);
    target.v4PicImg01 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'v4PicImg01'", ImageView.class);
    target.field5_1 = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'field5_1'", TextView.class);
    target.field5_2 = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'field5_2'", TextView.class);
    target.ed5_1 = Utils.findRequiredViewAsType(source, R.id.e_t_1, "field 'ed5_1'", EditText.class);
    target.ed5_2 = Utils.findRequiredViewAsType(source, R.id.e_t_2, "field 'ed5_2'", EditText.class);
    target.ed5_3 = Utils.findRequiredViewAsType(source, R.id.e_t_3, "field 'ed5_3'", EditText.class);
    target.ed5_4 = Utils.findRequiredViewAsType(source, R.id.e_t_4, "field 'ed5_4'", EditText.class);
    target.ed5_5 = Utils.findRequiredViewAsType(source, R.id.e_t_5, "field 'ed5_5'", EditText.class);
    target.ed5_6 = Utils.findRequiredViewAsType(source, R.id.e_t_6, "field 'ed5_6'", EditText.class);
    // The lower-panel buttons follow the same pattern, but ids v_5_btn_1, v_5_btn_2 and v_6_btn_1
    // map to btn5, btn6 and btn7, so field numbers do not match id numbers.
    view = Utils.findRequiredView(source, R.id.v_5_btn_1, "field 'btn5' and method 'onViewClicked'");
    target.btn5 = Utils.castView(view, R.id.v_5_btn_1, "field 'btn5'", Button.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_5_btn_2, "field 'btn6' and method 'onViewClicked'");
    target.btn6 = Utils.castView(view, R.id.v_5_btn_2, "field 'btn6'", Button.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.field6_2 = Utils.findRequiredViewAsType(source, R.id.item_price_1, "field 'field6_2'", TextView.class);
    // ed6_2 and ed6_3 are bound to e_t_3_1 and e_t_5_1, so these field names do not follow the id
    // numbering either.
    target.ed6_1 = Utils.findRequiredViewAsType(source, R.id.e_t_1_1, "field 'ed6_1'", EditText.class);
    target.ed6_2 = Utils.findRequiredViewAsType(source, R.id.e_t_3_1, "field 'ed6_2'", EditText.class);
    target.ed6_3 = Utils.findRequiredViewAsType(source, R.id.e_t_5_1, "field 'ed6_3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_6_btn_1, "field 'btn7' and method 'onViewClicked'");
    target.btn7 = Utils.castView(view, R.id.v_6_btn_1, "field 'btn7'", Button.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is found without a cast because only its click is bound; its description
    // therefore names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while any later unbind sees null and throws.
    DeviceStatusDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity drops its references into this view hierarchy. The
    // button fields are cleared here too, even though their listeners are removed afterwards.
    target.subGestureZoomWidget = null;
    target.dateScroll = null;
    target.dateSLayout = null;
    target.devicePic = null;
    target.field1 = null;
    target.field2 = null;
    target.field3 = null;
    target.field4 = null;
    target.field7 = null;
    target.field8 = null;
    target.constraintLayout = null;
    target.customDeviceTimeStatusCanvas = null;
    target.chart01View = null;
    target.oeeText = null;
    target.rateText = null;
    target.speedText = null;
    target.alarmPic = null;
    target.donutChartLayout = null;
    target.field4_5 = null;
    target.field4_6 = null;
    target.field4_7 = null;
    target.field4_8 = null;
    target.field4_9 = null;
    target.field4_10 = null;
    target.field4_11 = null;
    target.field4_12 = null;
    target.field4_13 = null;
    target.rvErrorList = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.videoScroll = null;
    target.videoSubLayout = null;
    target.v4PicImg01 = null;
    target.field5_1 = null;
    target.field5_2 = null;
    target.ed5_1 = null;
    target.ed5_2 = null;
    target.ed5_3 = null;
    target.ed5_4 = null;
    target.ed5_5 = null;
    target.ed5_6 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.field6_2 = null;
    target.ed6_1 = null;
    target.ed6_2 = null;
    target.ed6_3 = null;
    target.btn7 = null;

    // Listeners are removed through the kept View references because the activity's button fields
    // are already null and the back view never had a field. Setting null drops each anonymous
    // listener, which holds the activity, from its view.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
