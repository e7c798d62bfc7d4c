/*
 * Binds the password form's two inputs and its submit button, and sends clicks on submit and back
 * to onViewClicked. DebouncingOnClickListener ignores further clicks that arrive right after one
 * has been handled, which prevents a double submit. The two clicked views are kept so unbind can
 * remove their listeners.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity activity;

  private View backView;

  private View submitView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.activity = target;

    View view;
    target.origPassWord = Utils.findRequiredViewAsType(source, R.id.iv_orig_p_w, "field 'origPassWord'", EditText.class);
    target.newPassWord = Utils.findRequiredViewAsType(source, R.id.iv_new_p_w, "field 'newPassWord'", EditText.class);
    // The submit view is looked up once and used both for the field and for the click listener;
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.iv_sumbit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.iv_sumbit_btn, "field 'submitBtn'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = activity;
    // A second unbind throws, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.origPassWord = null;
    target.newPassWord = null;
    target.submitBtn = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
