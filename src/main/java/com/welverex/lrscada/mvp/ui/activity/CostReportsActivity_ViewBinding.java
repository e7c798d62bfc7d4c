/*
 * Connects the activity's annotated fields and its click handler to views found under the given
 * layout root, and undoes this on unbind. Each required lookup fails with a message naming the
 * field or method when the id is missing or the view has the wrong type. The two date fields and
 * the back and query buttons all forward clicks to onViewClicked, and their views are kept so that
 * unbind can detach the listeners.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class CostReportsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks this binding as cleared.
   */
  private CostReportsActivity target;

  private View startTimeView;

  private View endTimeView;

  private View backView;

  private View queryView;

  public CostReportsActivity_ViewBinding(final CostReportsActivity target, View source) {
    this.target = target;

    View view;
    // This view is both the startDate field and a click source, so it is cast and stored and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startDate' and method 'onViewClicked'");
    target.startDate = Utils.castView(view, R.id.startTime, "field 'startDate'", TextView.class);
    startTimeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endDate' and method 'onViewClicked'");
    target.endDate = Utils.castView(view, R.id.endTime, "field 'endDate'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineNo = Utils.findRequiredViewAsType(source, R.id.line_no, "field 'lineNo'", EditText.class);
    target.deviceNo = Utils.findRequiredViewAsType(source, R.id.device_no, "field 'deviceNo'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    // Back and query are only click sources, so they are looked up without a cast and no field is
    // set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CostReportsActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.lineNo = null;
    target.deviceNo = null;
    target.recyclerView = null;

    // Removing the listeners stops these views from calling into the activity after the binding is
    // cleared.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    queryView.setOnClickListener(null);
    queryView = null;
  }
}
