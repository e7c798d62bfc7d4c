/*
 * Binds the two tab TextViews and the add button of RemoteTimFragment by id and routes clicks on
 * all three to its onViewClicked. The views are also kept in their own fields, so unbind can
 * detach the click listeners as well as null the fragment's fields.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class RemoteTimFragment_ViewBinding implements Unbinder {
  private RemoteTimFragment target;

  private View tab1View;

  private View tab2View;

  private View addMoreView;

  public RemoteTimFragment_ViewBinding(final RemoteTimFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_tab_1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.iv_tab_1, "field 'tab1'", TextView.class);
    tab1View = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_2, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = Utils.castView(view, R.id.iv_tab_2, "field 'tab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_more, "field 'mAddMore' and method 'onViewClicked'");
    target.mAddMore = Utils.castView(view, R.id.iv_add_more, "field 'mAddMore'", ImageView.class);
    addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteTimFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.mAddMore = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    addMoreView.setOnClickListener(null);
    addMoreView = null;
  }
}
