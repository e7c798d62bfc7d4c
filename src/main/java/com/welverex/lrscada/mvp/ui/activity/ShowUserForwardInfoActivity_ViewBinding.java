/*
 * Connects ShowUserForwardInfoActivity's title bar, search bar and list fields to their layout
 * views by id, failing at bind time if a view is missing or has the wrong type. unbind clears the
 * three fields and throws if it has already been called.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class ShowUserForwardInfoActivity_ViewBinding implements Unbinder {
    private ShowUserForwardInfoActivity target;

    public ShowUserForwardInfoActivity_ViewBinding(ShowUserForwardInfoActivity target, View source) {
        this.target = target;

        // No click listeners are set here because the activity attaches its own in initData, so
        // unbind only has fields to clear.
        target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
        target.searchActivity = Utils.findRequiredViewAsType(source, R.id.iv_search_title_bar, "field 'searchActivity'", CustomTitleWithSearchActivity.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    }

    @Override
    public void unbind() {
        ShowUserForwardInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarActivity = null;
        target.searchActivity = null;
        target.recyclerView = null;
    }
}
