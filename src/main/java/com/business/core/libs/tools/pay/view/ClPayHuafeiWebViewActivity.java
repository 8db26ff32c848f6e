package com.business.core.libs.tools.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.sdk.SimplePayListener;

/**
 * Phone-bill (话费) pay page: shows the pay info passed under "payinfo_key" (a URL or an HTML form)
 * in a WebView. The page returns no result to the app, so leaving it reports a cancel; the order's
 * paid state comes only from the server.
 */
public class ClPayHuafeiWebViewActivity extends Activity {

    public static final String KEY_PAY_INFO = "payinfo_key";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payInfo = getIntent().getStringExtra(KEY_PAY_INFO);
        if (TextUtils.isEmpty(payInfo)) {
            new SimplePayListener().onCancel(PayChannel.HUAFEI);
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (payInfo.startsWith("http://") || payInfo.startsWith("https://")) {
            webView.loadUrl(payInfo);
        } else {
            webView.loadDataWithBaseURL(null, payInfo, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            new SimplePayListener().onCancel(PayChannel.HUAFEI);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
