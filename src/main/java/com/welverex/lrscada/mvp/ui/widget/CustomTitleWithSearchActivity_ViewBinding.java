/*
 * Binds the four ButterKnife-annotated fields of CustomTitleWithSearchActivity to views found
 * under a source view, and clears them again on unbind.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class CustomTitleWithSearchActivity_ViewBinding implements Unbinder {
  private CustomTitleWithSearchActivity target;

  public CustomTitleWithSearchActivity_ViewBinding(CustomTitleWithSearchActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of a different type; the quoted field
    // name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchInput = Utils.findRequiredViewAsType(source, R.id.iv_search_input, "field 'ivSearchInput'", EditText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomTitleWithSearchActivity target = this.target;
    // Unbinding works only once: target is nulled before the fields, so a second call throws
    // instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSearchInput = null;
    target.ivMore = null;
    target.searchBtn = null;
  }
}
