/*
 * ButterKnife binding for RemoteAssistFragment. The constructor finds R.id.title_bar in the source
 * view and assigns it to titleBarActivity, failing if the view is absent or of another type;
 * unbind clears that field.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;

public class RemoteAssistFragment_ViewBinding implements Unbinder {
  private RemoteAssistFragment target;

  public RemoteAssistFragment_ViewBinding(RemoteAssistFragment target, View source) {
    this.target = target;

    target.titleBarActivity = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarActivity'", CustomTitleBarActivity.class);
  }

  @Override
  public void unbind() {
    RemoteAssistFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarActivity = null;
  }
}
