/*
 * Each WebViewClient callback asks the optional TgWebView.EventListener first and falls back to a
 * default when no listener is set or it declines. Navigation resolves to one of three outcomes:
 * load in place, load a rewritten URL, or hand off to another app. The cookie list is consumed
 * once, on the first onPageStarted. The listener may be set or replaced at any time and takes
 * effect from the next callback.
 */
package com.business.core.libs.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpCookie;
import java.util.List;

/**
 * WebViewClient of TgWebView. Page events go to the EventListener. For a navigation the listener
 * returns null when it handled the URL itself, or the URL to load (possibly rewritten). Without
 * a listener, http(s) loads in place and other schemes are handed to the system. Cookies given
 * to the constructor are written for the page on its first start.
 */
public class CLWebViewClient extends WebViewClient {

    private final Context mContext;
    /**
     * Set to null after its first use in onPageStarted, so the cookie write happens once per
     * client.
     */
    private List<HttpCookie> mCookies;
    private TgWebView.EventListener mEventListener;

    public CLWebViewClient(Context context) {
        this(context, null);
    }

    public CLWebViewClient(Context context, List<HttpCookie> cookies) {
        mContext = context;
        mCookies = cookies;
    }

    public void setEventListener(TgWebView.EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView handle a null URL in its usual way.
        if (url == null) {
            return false;
        }
        String target = url;
        if (mEventListener != null) {
            target = mEventListener.shouldOverrideUrlLoading(view, url, false);
            // Null means the listener handled the navigation itself, so nothing is loaded.
            if (target == null) {
                return true;
            }
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            if (!target.equals(url)) {
                view.loadUrl(target);
                return true;
            }
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // NEW_TASK is added because mContext need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app for this scheme; the navigation is dropped.
        }
        // True even when no app took the intent, so the WebView never tries to load a non-http(s)
        // URL itself.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mEventListener != null) {
            WebResourceResponse response = mEventListener.shouldInterceptRequest(view, request);
            // A null response falls through to the default, which lets the WebView fetch the
            // resource normally.
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mEventListener != null) {
            WebResourceResponse response = mEventListener.shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cookies are written before the listener hears of the page start.
        if (mCookies != null) {
            CLWebViewUtils.addCommonParamToCookie(view, mCookies);
            mCookies = null;
        }
        if (mEventListener != null) {
            mEventListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mEventListener != null) {
            mEventListener.onPageFinished(view, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mEventListener != null) {
            mEventListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * The listener decides; without one the page load is cancelled.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With a listener set, the client leaves handler untouched, so proceeding or cancelling is
        // left entirely to the listener.
        if (mEventListener != null) {
            mEventListener.onReceivedSslError(view, handler, error);
        } else {
            handler.cancel();
        }
    }
}
