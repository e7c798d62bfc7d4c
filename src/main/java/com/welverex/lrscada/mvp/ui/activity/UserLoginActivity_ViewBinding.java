/*
 * Binds UserLoginActivity's fields to its layout and routes its clicks. Required views are looked
 * up by id in source and cast to the declared field types, and four clickable views get a
 * DebouncingOnClickListener that calls the activity's onViewClicked. The clickable views are kept
 * here so unbind can remove their listeners after clearing the activity's six view fields. unbind
 * may be called at most once.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

/**
 * 用户登陆页
 *
 */
public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private UserLoginActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View loginBtnView;
  private View forgetPasswordView;
  private View chooseLayoutView;
  private View agreementDetailsView;

  /**
   * Utils throws IllegalStateException when an id is absent from source or the view has the wrong
   * type.
   */
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'userName'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'userPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This listener is what lets the agreement row toggle the activity's agreementChecked flag.
    view = Utils.findRequiredView(source, R.id.ly_choose_agreement, "field 'mChooseLayout' and method 'onViewClicked'");
    target.mChooseLayout = Utils.castView(view, R.id.ly_choose_agreement, "field 'mChooseLayout'", LinearLayout.class);
    chooseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'mAgreement'", ImageView.class);
    // The details link is only a click target, so no activity field is assigned and this object
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_agreement_details, "method 'onViewClicked'");
    agreementDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled.
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userPassword = null;
    target.loginBtn = null;
    target.forgetPassword = null;
    target.mChooseLayout = null;
    target.mAgreement = null;

    // Removing each listener drops its captured reference to the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    chooseLayoutView.setOnClickListener(null);
    chooseLayoutView = null;
    agreementDetailsView.setOnClickListener(null);
    agreementDetailsView = null;
  }
}
