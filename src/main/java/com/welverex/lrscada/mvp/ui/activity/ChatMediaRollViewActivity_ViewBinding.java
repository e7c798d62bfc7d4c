/*
 * Connects ChatMediaRollViewActivity to its layout: it fills the pager, counter and more-button
 * fields and sends clicks on the more and back buttons to onViewClicked. It keeps both clicked
 * views so unbind can detach their listeners and clear the fields again.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.PhotoViewPage;

public class ChatMediaRollViewActivity_ViewBinding implements Unbinder {
  private ChatMediaRollViewActivity target;
  
  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View moreBtnView, backBtnView;
  
  public ChatMediaRollViewActivity_ViewBinding(final ChatMediaRollViewActivity target, View source) {
    this.target = target;
    
    target.photoViewPage = Utils.findRequiredViewAsType(source, R.id.iv_view_page, "field 'photoViewPage'", PhotoViewPage.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.iv_image_count, "field 'imageCount'", TextView.class);
    // The more button is both a field and a click target, so it is found once as a View, then cast
    // to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.iv_more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.iv_more_btn, "field 'moreBtn'", TextView.class);
    moreBtnView = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the next
    // main-thread turn, so the action sheet opens only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }
  
  @Override
  public void unbind() {
    ChatMediaRollViewActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPage = null;
    target.imageCount = null;
    target.moreBtn = null;

    // Detaching the listeners removes their references to the activity, so the views no longer
    // keep it alive.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
