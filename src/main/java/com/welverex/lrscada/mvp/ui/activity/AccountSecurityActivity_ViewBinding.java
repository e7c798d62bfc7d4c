/*
 * Connects AccountSecurityActivity to its inflated layout: it fills the screen's view fields and
 * sends clicks on the back, password and avatar rows to the activity's onViewClicked. The three
 * clickable views are kept so that unbind can remove their listeners and clear every field it set.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are already
   * released.
   */
  private AccountSecurityActivity target;
  
  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View backView, passwordView, headPicView;
  
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;
    
    // Each lookup fails at once with an exception if the id is missing or the view has another
    // type, rather than leaving a null field.
    target.accTxt = Utils.findRequiredViewAsType(source, R.id.acc_txt, "field 'accTxt'", TextView.class);
    target.passTxt = Utils.findRequiredViewAsType(source, R.id.pass_txt, "field 'passTxt'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'headPic'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread turn, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_l, "method 'onViewClicked'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_pic_l, "method 'onViewClicked'");
    headPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }
  
  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind throws instead of failing later on the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accTxt = null;
    target.passTxt = null;
    target.headPic = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    backView.setOnClickListener(null);
    backView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    headPicView.setOnClickListener(null);
    headPicView = null;
  }
}
