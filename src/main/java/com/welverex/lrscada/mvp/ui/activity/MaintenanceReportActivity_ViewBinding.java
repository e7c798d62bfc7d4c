/*
 * Connects MaintenanceReportActivity to its inflated layout. The constructor finds each required
 * view in source, casts and stores it in the activity's fields, and attaches debouncing click
 * listeners that all forward to onViewClicked. It keeps the clickable views so unbind can detach
 * their listeners and clear the activity's fields; unbind may run only once.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class MaintenanceReportActivity_ViewBinding implements Unbinder {
  private MaintenanceReportActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View startTimeView;

  private View endTimeView;

  private View backView;

  private View queryView;

  public MaintenanceReportActivity_ViewBinding(final MaintenanceReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is missing from the layout, so a layout change that
    // drops a view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startDate' and method 'onViewClicked'");
    target.startDate = Utils.castView(view, R.id.startTime, "field 'startDate'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one's reset
    // has run, so a double tap does not open two pickers or start two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endDate' and method 'onViewClicked'");
    target.endDate = Utils.castView(view, R.id.endTime, "field 'endDate'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no click handler, so no view field is kept for it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceReportActivity target = this.target;
    // Clearing target first makes a second call throw instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.recyclerView = null;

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
