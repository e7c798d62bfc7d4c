/*
 * Shows the agreement HTML in a WebView. Agreeing stores first_in = true and closes the dialog;
 * disagreeing closes it and finishes the owner activity if there is one. Whether the dialog
 * appears again depends on callers reading first_in.
 */
package com.welverex.lrscada.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.welverex.lrscada.R;

/**
 * 首次进入时的用户协议弹窗：同意后记下 first_in，不再弹出；不同意则关闭页面
 */
public class AgreementDialog extends Dialog {
    private final String content;

    public AgreementDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_layout);
        WebView webView = findViewById(R.id.agreement_webview);
        // wrapHtml turns a null body into an empty page and adds the viewport and image-width
        // styling.
        webView.loadDataWithBaseURL(null, AppUtils.wrapHtml(content), "text/html", "utf-8", null);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            PreferenceHelper.getInstance(getContext()).put("first_in", true);
            dismiss();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            // The owner is set automatically only when the dialog was built with an Activity
            // context; otherwise nothing is finished.
            if (getOwnerActivity() != null) {
                getOwnerActivity().finish();
            }
        });
    }
}
