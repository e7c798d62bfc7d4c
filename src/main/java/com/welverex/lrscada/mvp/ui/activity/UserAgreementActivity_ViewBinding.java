/*
 * Binds the agreement page's WebView field from the layout and clears it on unbind. The lookup
 * throws if m_webview is missing or is not a WebView, and the null check on activity lets unbind
 * run only once.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity activity;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.activity = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.m_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.webView = null;
  }
}
