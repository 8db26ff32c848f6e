/*
 * Hosts a pooled TgWebView inside a FrameLayout and offers a WebView-like API that forwards nearly
 * every call to it. Construction takes a view from CLWebViewPool, fills the layout with it, and
 * installs the CL clients, download listener, JS bridge, cookies and settings. destroy() undoes
 * that setup and hands the view back to the pool. Between those two points the wrapper owns the
 * view. Every delegating method dereferences webView, so none may be called in the layout editor,
 * where only a placeholder label is added, or after destroy(), which nulls the field.
 */
package com.business.core.libs.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.business.core.libs.webview.jsbridge.impl.CLJSBridgeImpl;

import java.util.Map;

public class CLWebViewWrapper extends FrameLayout {
    /**
     * Pooled view currently owned by this wrapper; it is null in edit mode and after
     * releaseWebView returns it to the pool.
     */
    private TgWebView webView;

    /**
     * Main-looper handler that runs the delayed history clear scheduled on release.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CLWebViewWrapper(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CLWebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CLWebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CLWebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors funnel here, so acquiring from the pool and setting up happen once per
     * wrapper whichever inflation path created it.
     */
    private void init(Context context) {
        // The layout editor cannot run a real WebView, so a centred placeholder label is added
        // instead and webView stays null.
        if (isInEditMode()) {
            TextView textView = new AppCompatTextView(context);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            textView.setText("WebViewWrapper");
            addView(textView, layoutParams);
        } else {
            // Release clears the clients, listeners and bridge before a view goes back to the
            // pool, so initWebView must install all of them again.
            webView = CLWebViewPool.getInstance().acquire(context);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initWebView(context);
        }
    }

    private void initWebView(Context context) {
        handler.removeCallbacksAndMessages(null);
        // A reused view may still carry the previous owner's history, including the about:blank
        // page loaded on release.
        webView.clearHistory();
        // Client
        webView.setCLWebViewClient(new CLWebViewClient(getContext()));
        webView.setCLWebChromeClient(new CLWebChromeClient());
        // DownLoader
        webView.setDownloadListener(new CLWebViewDownLoader(getContext()));
        // JSBridge
        webView.setJSBridge(new CLJSBridgeImpl(context, webView));
        // Cookie
        webView.setCookie(true, null, null);
        // Settings
        WebSettings webSettings = webView.getSettings();
        // Popups, DOM storage, JavaScript and geolocation are enabled for bridged pages. The
        // compatibility mode for mixed content lets some insecure subresources load on HTTPS
        // pages.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setDownloadListener(new CLWebViewDownLoader(getContext()));
        // Removes these three names from the view's JavaScript interfaces, so page script cannot
        // reach any object registered under them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

    }

    /**
     * 加载url
     */
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * 加载url
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        webView.stopLoading();
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 是否能向回导航
     */
    public boolean canGoBack() {
        // A pooled view can keep the about:blank entry loaded on release beneath the first real
        // page. For a list of [about:blank, page] at index 1 this returns false rather than
        // letting the user go back to a blank screen.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList.getCurrentIndex() == 1
                && TextUtils.equals(webBackForwardList.getItemAtIndex(0).getUrl(), "about:blank")) {
            return false;
        }
        return webView.canGoBack();
    }

    /**
     * 向回导航
     */
    public void goBack() {
        webView.goBack();
    }

    /**
     * 是否能向后导航
     */
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * 向后导航
     */
    public void goForward() {
        webView.goForward();
    }

    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    /**
     * 获取当前url
     */
    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * 获取最初的url，如果执行loadUrl();方法，则为执行的url，如果执行的是loadData(String data, String mimeType, String encoding)方法则返回null
     */
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    /**
     * 获取当前页面标题
     */
    public String getTitle() {
        return webView.getTitle();
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    /**
     * 当前页面加载进度
     */
    public int getProgress() {
        return webView.getProgress();
    }

    /**
     * @param includeDiskFiles 是否清除本地缓存
     *                         清除缓存
     */
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    /**
     * 清除表单数据
     */
    public void clearFormData() {
        webView.clearFormData();
    }

    /**
     * 清除导航历史
     */
    public void clearHistory() {
        webView.clearHistory();
    }

    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public WebViewClient getWebViewClient() {
        return webView.getWebViewClient();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    public WebChromeClient getWebChromeClient() {
        return webView.getWebChromeClient();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String interfaceName) {
        webView.removeJavascriptInterface(interfaceName);
    }

    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * After this call the wrapper holds no view, and any further delegating call would dereference
     * null.
     */
    public void destroy() {
        releaseWebView();
    }

    public void jsOnResume() {
        webView.jsOnResume();
    }

    public synchronized void jsOnPause() {
        webView.jsOnPause();
    }

    public void doShare() {
        webView.doShare();
    }

    public void setEventListener(TgWebView.EventListener eventListener) {
        webView.setEventListener(eventListener);
    }

    public void setLoginInfo(String imKey, String identifier) {
        webView.setLoginInfo(imKey, identifier);
    }

    public void setLoginInfo(String loginInfo) {
        webView.setLoginInfo(loginInfo);
    }


    public void callback(CLWebViewCallbackMsg msg) {
        webView.callback(msg);
    }

    /**
     * Gives direct access to the pooled view; it should not be kept past destroy(), after which it
     * belongs to the pool again.
     */
    public TgWebView getWebView() {
        return webView;
    }

    /**
     * Order matters: detach, stop, blank, clear cache, schedule the history clear, drop every
     * callback, then return to the pool and forget the view.
     */
    private void releaseWebView() {
        if (webView != null) {
            // Detached first, so the delayed ClearHistoryRunnable finds no parent unless another
            // wrapper has attached the view in the meantime.
            removeView(webView);
            webView.stopLoading();
            // Leaves the view on a blank page, so its next owner does not briefly show this
            // content; canGoBack ignores this entry.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            // History is cleared 1000 ms later on the main looper rather than here;
            // ClearHistoryRunnable decides whether it still applies.
            handler.postDelayed(new ClearHistoryRunnable(webView), 1000);
            webView.setCLWebViewClient(null);
            webView.setCLWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.setEventListener(null);
            webView.setJSBridge(null);
            // Returned only after all listeners and the bridge are nulled, so a later owner starts
            // without this wrapper's callbacks.
            CLWebViewPool.getInstance().release(webView);
            webView = null;
        }
    }

    /**
     * Static, so the pending task holds only the view and not the wrapper that released it.
     */
    private static class ClearHistoryRunnable implements Runnable {
        private TgWebView webView;

        ClearHistoryRunnable(TgWebView webView) {
            this.webView = webView;
        }


        @Override
        public void run() {
            // A parent means another wrapper has already acquired and attached the view. Clearing
            // then would wipe the new owner's history, so the view is left alone.
            if (webView.getParent() == null) {
                webView.clearHistory();
            }
        }
    }

}
