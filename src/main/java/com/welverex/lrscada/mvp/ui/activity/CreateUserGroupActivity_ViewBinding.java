/*
 * Fills CreateUserGroupActivity's three view fields by finding their ids in the given root view,
 * and clears them again in unbind.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class CreateUserGroupActivity_ViewBinding implements Unbinder {

    private CreateUserGroupActivity target;

    public CreateUserGroupActivity_ViewBinding(CreateUserGroupActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
        target.searchActivity = Utils.findRequiredViewAsType(source, R.id.iv_search_title_bar, "field 'searchActivity'", CustomTitleWithSearchActivity.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    }

    @Override
    public void unbind() {
        CreateUserGroupActivity target = this.target;
        // Clearing target before the fields means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarActivity = null;
        target.searchActivity = null;
        target.recyclerView = null;
    }
}
