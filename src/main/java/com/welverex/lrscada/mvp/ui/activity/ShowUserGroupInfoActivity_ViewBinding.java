/*
 * Connects the activity's three bound fields to views in the inflated layout and clears them again
 * on unbind. Each lookup throws if its view id is missing or holds the wrong view type, and the
 * message names the field.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

public class ShowUserGroupInfoActivity_ViewBinding implements Unbinder {
  private ShowUserGroupInfoActivity target;

  @UiThread
  public ShowUserGroupInfoActivity_ViewBinding(ShowUserGroupInfoActivity target, View source) {
    this.target = target;

    target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_smart_refresh, "field 'recyclerView'", CustomerRecyclerView.class);
    target.mFreeBtn = Utils.findRequiredViewAsType(source, R.id.iv_free_group_btn, "field 'mFreeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowUserGroupInfoActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this activity's references to the views after unbind.
    target.titleBarActivity = null;
    target.recyclerView = null;
    target.mFreeBtn = null;
  }
}
