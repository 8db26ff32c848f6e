/*
 * Relays WebView chrome events (load progress, title, permission prompts, full-screen views and
 * file choosers) to an optional TgWebView.EventListener and does nothing for an event when no
 * listener is set. It also turns JavaScript prompt() calls that start with a fixed prefix into a
 * native bridge. Each such message is split into an action name and a JSON payload, then turned
 * into listener calls. The "doShare" action builds a CLWebViewShareData and may attach a
 * CLWebViewCallbackMsg. The listener can be swapped at any time through setEventListener, and each
 * callback reads the current value.
 */
package com.business.core.libs.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.business.core.libs.clutils.utils.L;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CLWebChromeClient extends WebChromeClient {
    /**
     * Null until setEventListener is called, and may be reset to null; every callback checks it
     * before use.
     */
    private TgWebView.EventListener eventListener;

    CLWebChromeClient() {

    }

    public void setEventListener(TgWebView.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 当前webview加载进度
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (eventListener != null) {
            eventListener.onProgressChanged(webView, newProgress);
        }
        // The base implementation still runs after the listener has seen the progress.
        super.onProgressChanged(webView, newProgress);
    }
    
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (eventListener != null) {
            eventListener.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (eventListener != null) {
            eventListener.onPermissionRequest(request);
        }
    }

    /**
     * webview中的网页title
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // TgWebView is asked to intercept its JS interface each time a title arrives, before the
        // listener is told about the title.
        if (webView instanceof TgWebView) {
            ((TgWebView)webView).interceptJsInterface(webView);
        }

        if (eventListener != null) {
            eventListener.onReceivedTitle(webView, title);
        }
    }

    /**
     * 全屏响应方法
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (eventListener != null) {
            eventListener.onShowCustomView(view, callback);
        }
    }

    /**
     * 退出全屏
     */
    @Override
    public void onHideCustomView() {
        if (eventListener != null) {
            eventListener.onHideCustomView();
        }
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The prefix is 16 characters long, which is why the action name is cut from index 16. For
        // example, "__CL__JSBridge__init|{...}" yields the action "init" and the payload "{...}".
        if (message.startsWith("__CL__JSBridge__")) {
            // The prompt is cancelled at once, so the page gets no value back from prompt().
            // Results travel through the listener instead.
            result.cancel();

            L.i(message);

            int index = message.indexOf('|');
            // The prefix contains no '|', so a found index is always at least 16. A message with
            // no '|' is consumed without any action.
            if (index != -1) {
                String action = message.substring(16, index);
                String msg = message.substring(index + 1);
                try {
                    if ("init".equals(action)) {
                        JSONObject jo = new JSONObject(msg);
                        if (eventListener != null) {
                            // The menu is shown when "menuShow" is absent or equals 1. For
                            // example, {"menuShow":0} hides it and {} shows it. The other flags
                            // default to false when missing.
                            boolean showMenu = !jo.has("menuShow") || jo.optInt("menuShow") == 1;
                            boolean backToClose = jo.optBoolean("backToClose");
                            JSONArray ja = jo.optJSONArray("menuItem");
                            boolean titleBarShow = jo.optBoolean("titleBarShow");
                            boolean shouldInterceptGoBack = jo.optBoolean("shouldInterceptGoBack");
                            ArrayList<String> menuItem = new ArrayList<>();
                            // A missing or non-array "menuItem" leaves the list empty rather than
                            // null.
                            if (ja != null)
                                for (int i = 0; i < ja.length(); i++)
                                    menuItem.add(ja.getString(i));
                            eventListener.init(showMenu, menuItem, titleBarShow, backToClose, shouldInterceptGoBack);
                        }
                    } else if ("doShare".equals(action)) {
                        JSONObject jo = new JSONObject(msg);
                        if (eventListener != null) {
                            String callbackId = jo.optString("callbackId");
                            CLWebViewShareData shareData = new CLWebViewShareData();
                            shareData.channel = jo.optString("channel");

                            // Each platform block is optional. An absent key gives a null Content
                            // through getShareContent.
                            JSONObject clMessage = jo.optJSONObject("clMessage");
                            JSONObject wxTimeline = jo.optJSONObject("wxTimeline");
                            JSONObject wxMessage = jo.optJSONObject("wxMessage");
                            JSONObject qq = jo.optJSONObject("qq");
                            JSONObject sina = jo.optJSONObject("sina");
                            JSONObject sms = jo.optJSONObject("sms");
                            JSONObject defaultMessage = jo.optJSONObject("defaultMessage");

                            shareData.clMessage = getShareContent(clMessage);
                            shareData.wxTimeline = getShareContent(wxTimeline);
                            shareData.wxMessage = getShareContent(wxMessage);
                            shareData.qq = getShareContent(qq);
                            shareData.sina = getShareContent(sina);
                            shareData.sms = getShareContent(sms);
                            shareData.defaultMessage = getShareContent(defaultMessage);

                            shareData.extra = jo.optJSONObject("extra");
                            // With no callbackId the listener gets a null callback, so the page
                            // expects no reply.
                            if (TextUtils.isEmpty(callbackId)) {
                                eventListener.doShare(null, shareData);
                            } else {
                                // The callback message starts with result 1, the default in
                                // CLWebViewCallbackMsg.build.
                                CLWebViewCallbackMsg cb = CLWebViewCallbackMsg.build(callbackId);
                                eventListener.doShare(cb, shareData);
                            }
                        }
                    }
                } catch (Exception exception) {
                    //ignored;
                }
            }
            // Returning true tells WebView the prompt was handled, so no dialog is shown for
            // bridge messages.
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Copies the eight known fields. optString gives "" for a missing key, so a present block
     * never has null strings, while a missing block gives null.
     */
    private CLWebViewShareData.Content getShareContent(JSONObject json) {
        if (json != null) {
            CLWebViewShareData.Content c = new CLWebViewShareData.Content();
            c.title = json.optString("title");
            c.desc = json.optString("desc");
            c.link = json.optString("link");
            c.imgUrl = json.optString("imgUrl");
            c.type = json.optString("type");
            c.dataUrl = json.optString("dataUrl");
            c.miniProgramId = json.optString("miniProgramId");
            c.miniProgramPath = json.optString("miniProgramPath");
            return c;
        } else {
            return null;
        }
    }

    /**
     * These openFileChooser overloads do not override the public WebChromeClient API. Each one
     * forwards a single-Uri callback with an optional accept type to the listener.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (eventListener != null) {
            eventListener.onShowFileChooser(valueCallback, null);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (eventListener != null) {
            eventListener.onShowFileChooser(valueCallback, acceptType);
        }
    }

    /**
     * The capture hint is dropped, and only the accept type is passed on.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (eventListener != null) {
            return eventListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // With no listener, false tells WebView that no chooser is being shown for this request.
        return false;
    }
}
