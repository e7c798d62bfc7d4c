/*
 * Finds the fragment's title bar and list views in the inflated layout and stores them in its
 * fields; unbind clears both fields again.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class RemoteTimChatViewFragment_ViewBinding implements Unbinder {
  private RemoteTimChatViewFragment target;

  public RemoteTimChatViewFragment_ViewBinding(RemoteTimChatViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.customTitleWithSearchActivity = Utils.findRequiredViewAsType(source, R.id.iv_search_title_bar, "field 'customTitleWithSearchActivity'", CustomTitleWithSearchActivity.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
  }

  @Override
  public void unbind() {
    RemoteTimChatViewFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleWithSearchActivity = null;
    target.recyclerView = null;
  }
}
