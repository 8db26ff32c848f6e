/*
 * Intercepts navigations whose scheme is chelunjsbridge and turns them into native actions, so
 * page script can call the app by loading specially formed URLs. The host picks a handler, the
 * last path segment picks the action, the fragment names the JavaScript callback, and query
 * parameters carry the arguments. Results go back through TgWebView.callback. Returning true
 * consumes the navigation, while any null URL, other scheme, unknown host or unknown action falls
 * back to CLWebViewClient.
 */
package com.business.core.libs.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.common.assistant.utils.clipboard.ClipboardInterface;

import java.net.HttpCookie;
import java.util.List;

public class CoachCLWebViewClient extends CLWebViewClient {
    private static final String SCHEMA_JS_BRIDGE = "chelunjsbridge";
    private Context mContext;
    private CoachWebClientJSBridgeListener mListener;

    public CoachCLWebViewClient(Context mContext, CoachWebClientJSBridgeListener listener) {
        this(mContext, null, listener);
    }

    public CoachCLWebViewClient(Context mContext, List<HttpCookie> cookies, CoachWebClientJSBridgeListener listener) {
        super(mContext, cookies);
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Uri uri = Uri.parse(url);
        if (SCHEMA_JS_BRIDGE.equalsIgnoreCase(uri.getScheme())) {
            String host = uri.getHost();
            String path = uri.getLastPathSegment();
            String callbackName = uri.getFragment();
            // The hosts "ui" and "impower" must match case exactly, while close, device and vip3
            // ignore case.
            if ("ui".equals(host)) {
                return handleCoachUiAction(path, view, callbackName, uri, url);
            } else if ("impower".equals(host)) {
                return handleImpowerAction(path, view, callbackName, uri, url);
            } else if ("close".equalsIgnoreCase(host)) {
                return handlerCloseAction(path, view, callbackName, uri, url);
            } else if ("device".equalsIgnoreCase(host)) {
                return handleDeviceAction(path, view, callbackName, uri, url);
            } else if ("vip3".equalsIgnoreCase(host)) {
                return handleVip3Action(path, view, callbackName, uri, url);
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Every vip3 URL gets the base client's handling.
     */
    private boolean handleVip3Action(String path, WebView view, String callbackName, Uri uri, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean handleDeviceAction(String path, WebView view, String callbackName, Uri uri, String url) {
        if ("chooseImage".equals(path)) {
            // The fragment callback is answered with an empty message at once, before the
            // arguments are checked, even on the paths that later fall back to the base client.
            callBack(view, CLWebViewCallbackMsg.build(callbackName));
            String chooseCallbackName = uri.getQueryParameter("chooseCallbackName");
            String num = uri.getQueryParameter("num");
            String notSelector = uri.getQueryParameter("type");
            // type stays 0 when the parameter is missing or not numeric, since Integer.valueOf
            // throws and the catch swallows it.
            int type = 0;
            try {
                type = Integer.valueOf(notSelector);
            } catch (Throwable ignored) {
            }
            // type 1 or a missing num hands the URL to the base client instead of the listener.
            // The listener therefore never sees type 1.
            if (type == 1 || TextUtils.isEmpty(num)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            int count;
            try {
                count = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // A URL such as ?num=3&chooseCallbackName=onPick reaches the listener with count 3 and
            // type 0. The result is answered on the chooseCallbackName callback, not the fragment
            // one.
            if (null != mListener) {
                mListener.chooseImages(CLWebViewCallbackMsg.build(chooseCallbackName), count, type);
                return true;
            }
            // The navigation is consumed even with no listener, so nothing is chosen and no result
            // is sent.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private boolean handleCoachUiAction(String path, WebView view, String callbackName, Uri uri, String url) {
        if ("copy".equals(path)) {
            String text = uri.getQueryParameter("text");
            String disableShow = uri.getQueryParameter("disable_show");
            String tips = uri.getQueryParameter("tips");
            // text may be null when the parameter is absent; whatever it is goes straight to the
            // clipboard helper.
            ClipboardInterface.setText(text, "ClWebView", mContext);
            CLWebViewCallbackMsg msg = CLWebViewCallbackMsg.build(callbackName);
            msg.put("code", 1);
            callBack(view, msg);
            // The toast is shown unless disable_show is present and not "0"; tips replaces the
            // default message when it is non-empty.
            if (TextUtils.isEmpty(disableShow) || "0".equals(disableShow)) {
                Toast.makeText(mContext, TextUtils.isEmpty(tips) ? "已复制到剪切板" : tips, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private boolean handleImpowerAction(String path, WebView view, String callbackName, Uri uri, String url) {
        if ("playClientVideo".equalsIgnoreCase(path)) {
            String videoUrl = uri.getQueryParameter("url");
            String title = "";
            if (uri.getQueryParameter("title") != null) {
                title = uri.getQueryParameter("title");
            }
            String autoClose = uri.getQueryParameter("autoClose");
            // Returning true keeps the WebView from navigating to this bridge URL.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private boolean handlerCloseAction(String path, WebView view, String callbackName, Uri uri, String url) {
        if ("popGesture".equalsIgnoreCase(path)) {
            String closeAble = uri.getQueryParameter("close");
            // This replaces any key listener already on the view. The flag is captured now, so a
            // later popGesture call is needed to change it.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only close=1 or close=true, in any case, consumes the back key; any other
                    // value lets the view handle it as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && ("1".equalsIgnoreCase(closeAble) || "true".equalsIgnoreCase(closeAble))) {
                        return true; // 阻止按键的原有动作
                    }
                    return false;
                }
            });
            CLWebViewCallbackMsg msg = CLWebViewCallbackMsg.build(callbackName);
            msg.put("code", 1);
            callBack(view, msg);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Messages for views that are not TgWebView are dropped without notice.
     */
    private void callBack(WebView view, CLWebViewCallbackMsg msg) {
        if (view instanceof TgWebView) {
            ((TgWebView) view).callback(msg);
        }
    }


    public interface CoachWebClientJSBridgeListener {

        /**
         * msg carries the callback to answer, num is the parsed count and type is the parsed type,
         * which is never 1 here.
         */
        void chooseImages(CLWebViewCallbackMsg msg, int num, int type);

    }
}
