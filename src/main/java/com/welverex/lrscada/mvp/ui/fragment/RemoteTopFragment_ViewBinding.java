/*
 * Looks up the text view with id iv_chat_msg_content in the inflated layout and stores it in
 * mSplitTextView; unbind nulls that field again.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.TextViewAutoSplitWidget;

public class RemoteTopFragment_ViewBinding implements Unbinder {
  private RemoteTopFragment target;

  public RemoteTopFragment_ViewBinding(RemoteTopFragment target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not a TextViewAutoSplitWidget.
    target.mSplitTextView = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_content, "field 'mSplitTextView'", TextViewAutoSplitWidget.class);
  }

  @Override
  public void unbind() {
    RemoteTopFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplitTextView = null;
  }
}
