/*
 * Connects SelectCompanyActivity's title bar and list fields to their views and sends back-button
 * clicks to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class SelectCompanyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private SelectCompanyActivity target;

    /**
     * Held only so that unbind can remove the back-button listener.
     */
    private View backView;

    public SelectCompanyActivity_ViewBinding(final SelectCompanyActivity target, View source) {
        this.target = target;

        View view;
        // If either id is missing from the layout, binding throws at once with the field
        // description.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBarActivity.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'refreshLayout'", CustomerRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // Rapid repeated taps count as one click, so one back press runs finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;

        // The listener is removed so the view stops calling the released activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
