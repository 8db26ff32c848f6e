/*
 * Translates between the page and the native web screen. disposeParams parses one JSON message
 * from the bridge, reads its action and param object, and calls the matching IWebView method. The
 * other public methods go the other way: they wrap a native event in a WebAction and send it
 * through WebViewPresenter.callToJs. The interceptBack action sets mInterceptBack, which
 * backPressed then reads, so the page must send that action before back presses are routed to it.
 */
package com.common.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.business.core.event.EventAgent;
import com.business.core.libs.net.GsonHelper;
import com.common.model.bean.WebAction;
import com.common.model.bean.WebDialog;
import com.common.presenter.activity.IWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the messages the web page sends through the JS bridge ({"action": ..., "param": {...}})
 * by driving the web view screen, and tells the page about native events (collect and share
 * taps, back press while the page intercepts it, activity results) through callToJs.
 */
public class ParamsPresenter {
    private final WebViewPresenter mPresenter;
    private String mStatisticsKey;
    /**
     * Starts false, so back goes through normally until the page sends interceptBack with a true
     * value.
     */
    private boolean mInterceptBack;

    public ParamsPresenter(WebViewPresenter presenter) {
        mPresenter = presenter;
    }

    public void setStatisticsKey(String key) {
        mStatisticsKey = key;
    }

    /**
     * Passes the result on to the page as "onActivityResult" with requestCode and resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, Object> param = new HashMap<>();
        param.put("requestCode", requestCode);
        param.put("resultCode", resultCode);
        // The Intent data is not forwarded; only the two codes reach the page.
        sendToJs("onActivityResult", param);
    }

    /**
     * The collect button was tapped; the page does the collecting.
     */
    public void collect() {
        onEvent("收藏");
        sendToJs("collect", null);
    }

    /**
     * The share button was tapped; the page answers with its share data through the bridge.
     */
    public void share(boolean isShare) {
        onEvent("分享");
        Map<String, Object> param = new HashMap<>();
        // Sent as 1 or 0 rather than a boolean.
        param.put("isShare", isShare ? 1 : 0);
        sendToJs("share", param);
    }

    /**
     * True when the page intercepts the back key; the page is then told "interceptBackDown"
     * instead of going back.
     */
    public boolean backPressed() {
        if (!mInterceptBack) {
            return false;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("isUserClick", 1);
        sendToJs("interceptBackDown", param);
        return true;
    }

    /**
     * Runs one message from the page. Unknown actions and malformed messages are ignored.
     */
    public void disposeParams(String params) {
        // A message that arrives while the presenter has no view is dropped, not queued.
        if (TextUtils.isEmpty(params) || mPresenter.getView() == null) {
            return;
        }
        JsonObject message;
        try {
            // Malformed JSON throws a RuntimeException from the parser. It is caught here so a bad
            // message from the page cannot crash the screen.
            JsonElement element = JsonParser.parseString(params);
            if (!element.isJsonObject()) {
                return;
            }
            message = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = getString(message, "action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A missing or non-object param becomes an empty object, so every getString lookup below
        // returns null instead of throwing.
        JsonObject param = message.has("param") && message.get("param").isJsonObject()
                ? message.getAsJsonObject("param") : new JsonObject();
        IWebView view = mPresenter.getView();
        switch (action) {
            case "setTitle":
                view.setTitle(getString(param, "title"));
                break;
            case "showDialog":
                // The whole param object is mapped onto WebDialog by the shared Gson instance, so
                // its keys must match WebDialog's serialized field names.
                view.showMessageDialog(GsonHelper.getGsonInstance().fromJson(param, WebDialog.class));
                break;
            case "loadUrl":
                String url = getString(param, "url");
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                break;
            case "showShareButton":
                view.showShareButton();
                break;
            case "hideShareButton":
                view.hideShareButton();
                break;
            case "showCollect":
                view.showCollect();
                break;
            case "hideCollect":
                view.hideCollect();
                break;
            case "setCollectText":
                view.setCollectText(getString(param, "text"));
                break;
            case "setStatusBarColor":
                view.setstatusBarColor(getString(param, "statusBarColor"), getString(param, "statusBarTextColor"));
                break;
            case "setTitleDividerVisible":
                view.setTitleDividerVisible(getString(param, "visible"));
                break;
            case "setTitleBarBgColor":
                view.setTitleBarBgColor(getString(param, "titleBarBgColor"));
                break;
            case "setTitleBarTitleColor":
                view.setTitleBarTitleColor(getString(param, "titleBarTitleColor"));
                break;
            case "setTitleBackIconColor":
                view.setTitleBackIconColor(getString(param, "titleBackIconColor"));
                break;
            case "interceptBack":
                // Accepts "1", or "true" in any case; anything else turns interception off. For
                // example, {"intercept": true} arrives as the string "true" and enables it, while
                // "0" or a missing key disables it.
                mInterceptBack = "1".equals(getString(param, "intercept"))
                        || "true".equalsIgnoreCase(getString(param, "intercept"));
                // The presenter keeps its own copy of the flag, so both are updated together.
                mPresenter.setNeedInterceptBack(mInterceptBack);
                break;
            case "toastWithImg":
                view.showToastWithImg(getString(param, "msg"));
                break;
            case "submitTaskReport":
                view.doSubmitTaskReport();
                break;
            case "close":
                // The activity may already be gone, in which case close does nothing.
                Activity activity = view.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every message to the page goes through here, serialized by the shared Gson instance. A null
     * param, as in collect, is left to that instance's null handling.
     */
    private void sendToJs(String action, Object param) {
        WebAction<Object> webAction = new WebAction<>();
        webAction.setAction(action);
        webAction.setParam(param);
        mPresenter.callToJs(GsonHelper.getGsonInstance().toJson(webAction));
    }

    /**
     * Records an event only when a statistics key has been set and an activity is present.
     * Otherwise the tap goes unrecorded, but the message is still sent to the page.
     */
    private void onEvent(String name) {
        if (!TextUtils.isEmpty(mStatisticsKey) && mPresenter.getView() != null
                && mPresenter.getView().getActivity() != null) {
            EventAgent.onEvent(mPresenter.getView().getActivity(), mStatisticsKey, name);
        }
    }

    /**
     * Missing and JSON-null values give null, and primitives give their text. For example, 1
     * becomes "1" and true becomes "true". Objects and arrays come back as their JSON text.
     */
    private static String getString(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        JsonElement element = object.get(key);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
