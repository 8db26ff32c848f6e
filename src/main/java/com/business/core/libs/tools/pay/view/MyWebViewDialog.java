/*
 * Builds a full-screen WebView inside a dialog, loads the pay content given at construction and
 * tears the WebView down when the dialog goes away. onCreate chooses between loading an address
 * and rendering markup, and registers the dismiss listener that reports the cancel. Back presses
 * walk the page history before closing. dismiss() destroys the WebView and nulls it, and
 * onBackPressed checks for null, so neither touches a destroyed view.
 */
package com.business.core.libs.tools.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.sdk.SimplePayListener;
import com.business.core.libs.tools.pay.utils.OrderData;

/**
 * Full-screen dialog that shows the FenQiLe (分期乐) cashier page. The page gives the app no
 * result, so closing the dialog reports a cancel; whether the order was paid is left to the
 * server's own order query.
 */
public class MyWebViewDialog extends Dialog {

    private final String payUrl;
    private final SimplePayListener payListener;
    private final OrderData orderData;
    private WebView webView;

    public MyWebViewDialog(Activity activity, String payUrl, SimplePayListener payListener, OrderData orderData) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.payUrl = payUrl;
        this.payListener = payListener;
        this.orderData = orderData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links and redirects loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (payUrl.startsWith("http://") || payUrl.startsWith("https://")) {
            webView.loadUrl(payUrl);
        } else {
            // The pay parameters came as an HTML form.
            webView.loadDataWithBaseURL(null, payUrl, "text/html", "utf-8", null);
        }
        // Set in onCreate, so a dialog dismissed before it was ever shown reports nothing; after
        // that, every dismissal reports a cancel, including the back press at the first page.
        setOnDismissListener(dialog -> {
            if (payListener != null) {
                payListener.onCancel(PayChannel.FENQILE);
            }
        });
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
    public void dismiss() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }

    public OrderData getOrderData() {
        return orderData;
    }
}
