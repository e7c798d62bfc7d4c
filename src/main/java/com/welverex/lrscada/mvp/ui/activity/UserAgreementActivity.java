/*
 * Shows an HTML agreement text, passed in the intent extra "content", in a WebView; the title
 * bar's back button closes the page. Views are found with findViewById in onCreate, since
 * ButterKnife.bind is not called here.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.util.AppUtils;

public class UserAgreementActivity extends AppCompatActivity {

    @BindView(R.id.m_webview)
    WebView webView;
    CustomTitleBarActivity titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement_layout);
        titleBar = findViewById(R.id.iv_title_bar);
        titleBar.getIvBack().setOnClickListener(view -> {
            finish();
        });
        webView = findViewById(R.id.m_webview);
        String raw = getIntent().getStringExtra("content");
        // The text is wrapped by AppUtils.wrapHtml and loaded as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, AppUtils.wrapHtml(raw),
                "text/html", "utf-8", null);
    }
}
