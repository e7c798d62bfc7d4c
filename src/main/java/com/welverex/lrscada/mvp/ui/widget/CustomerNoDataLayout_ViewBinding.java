/*
 * Binds CustomerNoDataLayout's single annotated text field to a view under a source view, and
 * clears it on unbind, which may be called only once.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class CustomerNoDataLayout_ViewBinding implements Unbinder {
  private CustomerNoDataLayout target;

  public CustomerNoDataLayout_ViewBinding(CustomerNoDataLayout target, View source) {
    this.target = target;

    // Throws if iv_content_txt is missing or is not a TextView.
    target.contentTxtView = Utils.findRequiredViewAsType(source, R.id.iv_content_txt, "field 'contentTxtView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerNoDataLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTxtView = null;
  }
}
