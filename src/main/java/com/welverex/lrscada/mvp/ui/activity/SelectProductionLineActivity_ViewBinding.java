/*
 * Connects SelectProductionLineActivity's titleBar and refreshLayout fields to their layout views,
 * and sends back-icon clicks to onViewClicked through a debouncing listener. unbind clears both
 * fields and detaches that listener.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class SelectProductionLineActivity_ViewBinding implements Unbinder {
    private SelectProductionLineActivity target;
    private View backView;

    public SelectProductionLineActivity_ViewBinding(final SelectProductionLineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if an id is missing or the view has the wrong
        // type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBarActivity.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'refreshLayout'", CustomerRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectProductionLineActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
