/*
 * Shows a captcha page from the app's assets inside a non-cancelable WebView dialog and hands the
 * result back to the caller. showVerificationCodeDialog must run first, because it builds the
 * dialog and WebView once and reuses them. loadCaptchaImage then loads the page with the app id.
 * The page calls jsBridge.getData, which moves to the main thread, dismisses the dialog and passes
 * the data to the most recently stored callback.
 */
package com.common.utils;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.business.activity.base.TgFragmentActivity;
import com.velvotec.club.R;

/**
 *   验证码对话框
 */
public class TCaptchaDialog implements OnClickListener {

    private TgFragmentActivity activity;
    private Dialog mDialog;
    private WebView webView;
    private WebSettings webSettings;
    private String appId;
    private String scenario;//Insensible 隐藏验证码

    public interface OkCallBack {
        void onOk(String ticket);
    }

    public TCaptchaDialog(TgFragmentActivity activity) {
        this.activity = activity;
    }

    private OkCallBack callBack;

    public void showVerificationCodeDialog(OkCallBack callBack, String scenario) {
        // Returns without storing the callback or showing anything when the activity is already
        // gone.
        if (activity.isActivityDead())
            return;
        this.scenario = scenario;
        this.callBack = callBack;
        // The dialog is built only on the first call; later calls just update the scenario, the
        // callback and the WebView visibility on the same dialog.
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.captcha_dialog);
            mDialog.setContentView(R.layout.dialog_tc_captcha);
            LayoutParams wlp = mDialog.getWindow().getAttributes();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float d = metrics.density;
            // Width is the screen width minus 50dp. For example, 1080 px at density 3 gives 1080 -
            // 150 = 930 px.
            int width = (int) (metrics.widthPixels - (d * 50));
            wlp.width = width;
            wlp.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(wlp);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Neither the back key nor an outside touch closes the dialog, so it closes only
            // through dismiss(), which the bridge calls when a result arrives.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            webView = (WebView) mDialog.findViewById(R.id.web_view);
            webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every navigation inside this same WebView instead of handing it to
                    // another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            webSettings.setJavaScriptEnabled(true);
            // The page reaches getData under the name "jsBridge", which works only because
            // JavaScript was enabled just above.
            webView.addJavascriptInterface(new JsBridge(this), "jsBridge");
        }
        // The WebView is hidden for an "Insensible" call and shown again for any other scenario.
        if ("Insensible".equalsIgnoreCase(this.scenario)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void loadCaptchaImage(String appId) {
        this.appId = appId;
        // Requires showVerificationCodeDialog to have run first, since webView is created there
        // and is null before that.
        webView.loadUrl("file:///android_asset/TecentLogin.html?appId=" + appId);
    }

    public static class JsBridge {
        private TCaptchaDialog tCaptchaDialog;

        public JsBridge(TCaptchaDialog tCaptchaDialog) {
            this.tCaptchaDialog = tCaptchaDialog;
        }

        @JavascriptInterface
        public void getData(final String data) {
            // JavascriptInterface methods are called on a WebView background thread, so the dialog
            // and callback work is moved to the main thread.
            BackgroundExecutor.goMain(() -> {
                if (tCaptchaDialog != null) {
                    tCaptchaDialog.dismiss();
                    if (tCaptchaDialog.callBack != null) {
                        tCaptchaDialog.callBack.onOk(data);
                    }
                }
            });
        }
    }

    public void dismiss() {
        try {
            // Any throwable raised while dismissing is caught and ignored, so dismiss never
            // propagates an error to its caller.
            if (mDialog != null)
                mDialog.dismiss();
        } catch (Throwable e) {

        }
    }


    public void reset() {
    }

    @Override
    public void onClick(View v) {

    }

}
