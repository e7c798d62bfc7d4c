package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class RemoteChatUserListFragment_ViewBinding implements Unbinder {
    private RemoteChatUserListFragment target;

    public RemoteChatUserListFragment_ViewBinding(RemoteChatUserListFragment target, View source) {
        this.target = target;
        target.customTitleWithSearchActivity = Utils.findRequiredViewAsType(source, R.id.iv_search_title_bar, "field 'customTitleWithSearchActivity'", CustomTitleWithSearchActivity.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    }

    @Override
    public void unbind() {
        RemoteChatUserListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.customTitleWithSearchActivity = null;
        target.recyclerView = null;
    }
}
