/*
 * Connects ProductionReportActivity to its views. The constructor finds each required view in
 * source, stores it in the matching activity field, and sends clicks from the two date fields,
 * back and query to onViewClicked through debouncing listeners. The four clickable views are also
 * kept here so that unbind can remove their listeners. unbind clears the activity fields and works
 * only once; a second call throws.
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

public class ProductionReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ProductionReportActivity target;

    /**
     * These four views are held only so that unbind can remove their click listeners.
     */
    private View startTimeView;

    private View endTimeView;

    private View backView;

    private View queryView;

    public ProductionReportActivity_ViewBinding(final ProductionReportActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, findRequiredView throws with this description, so
        // the error appears at bind time.
        view = Utils.findRequiredView(source, R.id.startTime, "field 'startDate' and method 'onViewClicked'");
        target.startDate = Utils.castView(view, R.id.startTime, "field 'startDate'", TextView.class);
        startTimeView = view;
        // The debouncing listener treats rapid repeated taps as one click, so a double tap does
        // not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endTime, "field 'endDate' and method 'onViewClicked'");
        target.endDate = Utils.castView(view, R.id.endTime, "field 'endDate'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are bound without click handlers.
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
        target.mDeviceNo = Utils.findRequiredViewAsType(source, R.id.device_no, "field 'mDeviceNo'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
        queryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductionReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are cleared, so the views are no longer reachable through the
        // activity.
        target.startDate = null;
        target.endDate = null;
        target.mNickName = null;
        target.mDeviceNo = null;
        target.recyclerView = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // the activity.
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
