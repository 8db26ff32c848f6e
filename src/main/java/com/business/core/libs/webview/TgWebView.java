/*
 * Wraps the platform WebView with a fixed configuration and a JavaScript bridge. Every constructor
 * runs init, which enables JavaScript and DOM storage, installs this class's own web client,
 * chrome client, download listener and bridge, and records the stock user agent. loadUrl checks
 * http and https URLs for the cl_f_ua, cl_head_json and cl_storage_tmp_value query parameters,
 * applies them as a user-agent suffix, per-host extra headers and a stored value, and strips them
 * before loading. One EventListener is shared by both clients and the bridge. Native results
 * return to the page through callback, which calls a per-request __MCL_CALLBACK_ function that the
 * injected appBridge script registers.
 */
package com.business.core.libs.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.business.core.libs.clutils.utils.AndroidUtils;
import com.business.core.libs.clutils.utils.CheckUtils;
import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction;
import com.business.core.libs.webview.jsbridge.base.CLJSBridge;
import com.business.core.libs.webview.jsbridge.base.CLJSDispatcher;
import com.business.core.libs.webview.jsbridge.impl.CLJSBridgeImpl;
import com.common.assistant.utils.ReviewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TgWebView extends WebView {
    /**
     * Every constructor passes its arguments to the matching WebView constructor and then runs
     * init, so settings, clients and bridge are in place whichever path creates the view.
     */
    public TgWebView(Context context) {
        super(context);
        init(context);
    }

    public TgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TgWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TgWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TgWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    /**
     * Bound to the main looper so callback can move script evaluation onto the main thread,
     * because evaluateJavascriptCompat drops scripts that arrive from any other thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private CLWebViewClient clWebViewClient;
    private CLWebChromeClient clWebChromeClient;
    private CLJSBridge bridge;
    private EventListener eventListener;
    /**
     * Maps an app package name to the token that resetUA appends to the user agent; filled by
     * initAgent.
     */
    private Map<String, String> agentNames = new HashMap<String, String>();
    /**
     * Extra headers are sent only with loads whose host equals headHost, ignoring case; a
     * cl_head_json for a different host empties the map first, while one for the same host merges
     * into it and overwrites existing keys.
     */
    private Map<String, String> headMap = new HashMap<String, String>();
    private String headHost;
    /**
     * Captured once in init; resetUA always builds from this value, so repeated loads never stack
     * one suffix on another.
     */
    private String defaultUserAgent;
    /**
     * Holds the cl_storage_tmp_value of the latest http or https load and is overwritten with null
     * when that load lacks the parameter.
     */
    private String storageTmpValue;
    /**
     * Set by destroy and checked by evaluateJavascriptCompat, which then drops every script.
     */
    private boolean isDestroyed;

    private void init(Context context) {
        isDestroyed = false;
        // Runs first so agentNames is filled before any load can reach resetUA.
        initAgent();
        setVerticalScrollbarOverlay(true);
        WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The clients are installed while eventListener is still null; a later setEventListener
        // call pushes the listener into them.
        setCLWebViewClient(new CLWebViewClient(context));
        setCLWebChromeClient(new CLWebChromeClient());
        setDownloadListener(new CLWebViewDownLoader(context));
        setJSBridge(new CLJSBridgeImpl(context, this));
        // Removes any interfaces registered under these three names, so page scripts cannot call
        // them through this view.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // Read after the settings above and before any load has changed the agent, so it is the
        // stock string without a suffix.
        defaultUserAgent = settings.getUserAgentString();
        setCookie(true, null, null);
    }

    /**
     * The previous bridge is destroyed before replacement. Null is accepted and leaves no bridge,
     * which turns the register methods into no-ops. The new bridge gets the current EventListener
     * only at the next setEventListener call.
     */
    public void setJSBridge(CLJSBridge bridge) {
        if (this.bridge != null) {
            this.bridge.destroy();
        }
        this.bridge = bridge;
        if (this.bridge != null) {
            this.bridge.bridge();
        }
    }

    public CLJSBridge getJSBridge() {
        return bridge;
    }

    /**
     * Forwarded to the bridge; ignored without error when there is none, for example after
     * destroy.
     */
    public void registerJSHandler(CLJSDispatcher dispatcher) {
        if (this.bridge != null) {
            this.bridge.registerJSHandler(dispatcher);
        }
    }

    public void registerJSAction(CLJSBaseAction action) {
        if (this.bridge != null) {
            this.bridge.registerJSAction(action);
        }
    }

    public void unRegisterJSAction(CLJSBaseAction action) {
        if (this.bridge != null) {
            this.bridge.unRegisterJSAction(action);
        }
    }

    /**
     * Covariant override that returns the CLWebViewClient tracked here rather than querying the
     * platform; null after destroy.
     */
    @Override
    public CLWebViewClient getWebViewClient() {
        return clWebViewClient;
    }

    @Override
    public void loadUrl(String url) {
        // An empty URL loads nothing.
        if (CheckUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        // Only http and https get parameter handling; other schemes load unchanged, though they
        // still get the headers if their host matches headHost.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Must run before the parameters are stripped, because it reads cl_f_ua from the
            // original URI.
            resetUA(uri);
            final String loadUrl = handleSpecialParameter(uri);
            if (loadUrl != null) {
                url = loadUrl;
            }
        }

        // The host comes from the original URI, which stripping query parameters does not change.
        // Headers stored by one load therefore go with every later load to the same host, even
        // when that later URL has no cl_head_json.
        if (headMap != null && headMap.size() > 0 && headHost != null && headHost.equalsIgnoreCase(uri.getHost())) {
            super.loadUrl(url, headMap);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Sets the agent on every http or https URI, either the stock string or the stock string plus
     * a suffix. Settings persist between loads, so a URL without cl_f_ua=1 restores the stock
     * agent.
     */
    public void resetUA(Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            boolean appendUA = "1".equals(uri.getQueryParameter("cl_f_ua"));
            WebSettings settings = getSettings();
            if (appendUA) {
                // The suffix token is resolved in order: agentNames entry for this package, then
                // the app name from metadata, then "common.com". For package com.common.king the
                // agent becomes "<stock agent> king/<versionName>".
                String pkg = getContext().getPackageName();
                String agent = agentNames.get(pkg);
                if (TextUtils.isEmpty(agent)) {
                    agent = AndroidUtils.getAppNameFromMetaData(getContext());
                    if (TextUtils.isEmpty(agent)) {
                        agent = "common.com";
                    }
                }

                StringBuilder stringBuilder = new StringBuilder(defaultUserAgent)
                        .append(" ")
                        .append(agent)
                        .append("/")
                        .append(AndroidUtils.getAppVersionName(getContext()));
                settings.setUserAgentString(stringBuilder.toString());
            } else {
                settings.setUserAgentString(defaultUserAgent);
            }
        }
    }

    private void initAgent() {
        agentNames.put("com.common.king", "king");
    }

    /**
     * Returns the value taken from the most recent http or https load, or null.
     */
    public String getStorageTmpValue() {
        return storageTmpValue;
    }

    /**
     * The identity check skips re-installing the same client. The old client is detached from the
     * listener, and super is called because this class's own setWebViewClient discards its
     * argument.
     */
    public void setCLWebViewClient(CLWebViewClient clWebViewClient) {
        if (this.clWebViewClient != clWebViewClient) {
            if (this.clWebViewClient != null) {
                this.clWebViewClient.setEventListener(null);
            }
            this.clWebViewClient = clWebViewClient;
            if (this.clWebViewClient != null) {
                this.clWebViewClient.setEventListener(eventListener);
            }
            super.setWebViewClient(this.clWebViewClient);
        }
    }

    /**
     * Same replacement steps as setCLWebViewClient, for the chrome client.
     */
    public void setCLWebChromeClient(CLWebChromeClient clWebChromeClient) {
        if (this.clWebChromeClient != clWebChromeClient) {
            if (this.clWebChromeClient != null) {
                this.clWebChromeClient.setEventListener(null);
            }
            this.clWebChromeClient = clWebChromeClient;
            if (this.clWebChromeClient != null) {
                this.clWebChromeClient.setEventListener(eventListener);
            }
            super.setWebChromeClient(this.clWebChromeClient);
        }
    }

    /**
     * isDestroyed is set first so scripts that callback has posted but not yet run are dropped.
     * The bridge is destroyed and nulled, making register calls no-ops. The clients are cleared
     * through super because the local overrides ignore their argument.
     */
    @Override
    public void destroy() {
        isDestroyed = true;
        if (this.bridge != null) {
            this.bridge.destroy();
            this.bridge = null;
        }
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        eventListener = null;
        clWebViewClient = null;
        clWebChromeClient = null;
        super.destroy();
    }

    /**
     * Stores the listener and pushes it into whichever of the two clients and the bridge exist;
     * clients installed later get it in setCLWebViewClient or setCLWebChromeClient. Passing null
     * detaches all three.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        if (clWebViewClient != null) {
            clWebViewClient.setEventListener(eventListener);
        }
        if (clWebChromeClient != null) {
            clWebChromeClient.setEventListener(eventListener);
        }
        if (bridge != null) {
            bridge.setEventListener(eventListener);
        }
    }

    /**
     * Both overrides discard any client given through the public WebView API, so only
     * setCLWebViewClient, setCLWebChromeClient and destroy, which go through super, change the
     * installed clients.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
    }

    /**
     * Shared by the web client, chrome client and bridge through setEventListener. Parameters of
     * type CLWebViewCallbackMsg are the messages that callback accepts for replying to the page.
     */
    public interface EventListener {
        WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

        WebResourceResponse shouldInterceptRequest(WebView webView, String url);

        String shouldOverrideUrlLoading(WebView webView, String url, boolean isExternal);

        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onProgressChanged(WebView webView, int newProgress);

        void onReceivedTitle(WebView webView, String title);

        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

        void onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onPermissionRequest(PermissionRequest request);

        void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        boolean unhandledAction(Uri uri);

        void doShare(CLWebViewCallbackMsg msg, CLWebViewShareData data);

        void scanQRCode(CLWebViewCallbackMsg msg);

        void pay(String channel, String chargeId, String dsId, String payload, CLWebViewCallbackMsg msg, boolean isVerify);

        void handleTitleBar(boolean enable, CLWebViewCallbackMsg msg);

        void analytics(String name, String value);

        void verifyToken(CLWebViewCallbackMsg msg);

        void choseAddressBookPeople(CLWebViewCallbackMsg callbackMsg);

        void onScanCarNo(String type, CLWebViewCallbackMsg msg);

        void hadBoundPhone(CLWebViewCallbackMsg msg);

        void bindWeixin(CLWebViewCallbackMsg msg);

        void kjzBindWeixin(CLWebViewCallbackMsg msg);

        void bindPhone(CLWebViewCallbackMsg msg);

        void kjzGetQuestion(String questionId, String question, String answer, String desc, CLWebViewCallbackMsg msg);

        void changeStatusBar(String color, CLWebViewCallbackMsg msg);

        void showCarGuardianDialogWithAd(String title, String desc, String confirmText, String confirmLinkUrl, String adUrl, CLWebViewCallbackMsg msg);

        void showCustomGuardianDialogWithAd(String data, CLWebViewCallbackMsg pre, CLWebViewCallbackMsg nex);

        void showCustomGuardianDialogPreShow(String data, CLWebViewCallbackMsg pre, CLWebViewCallbackMsg nex);

        void showCustomGuardianDialogPreLoadAds(String action);

        void facePlusPlusLive(String bizToken, String serialNo, String baseInfo, String extraInfo, CLWebViewCallbackMsg msg);

        void facePlusPlusIdCard(String idCard, String serialNo, CLWebViewCallbackMsg msg);

        void facePlusPlusBank(String bankCardNo, String serialNo, CLWebViewCallbackMsg msg);

        void facePlusPlusLicense(CLWebViewCallbackMsg msg);

        void openWithWechatBrowser(String deepLinkSchemas, CLWebViewCallbackMsg msg);

        void init(boolean isQuickAuthOpen, List<String> menuIds, boolean isTitleBarShow, boolean isDestroyWhenPageChanged, boolean isBackToCloseWhenHomeNotExist);

        void pullToRefresh(boolean enable, CLWebViewCallbackMsg ret);

        void getStatusBarHeight(CLWebViewCallbackMsg ret);

        void closeWebView(CLWebViewCallbackMsg ret);

        void showGamePlayResult(String score, String num, String prize, String url, CLWebViewCallbackMsg ret);

        void getLocation(CLWebViewCallbackMsg ret);

        void chooseImage(int count, CLWebViewCallbackMsg ret);

        void uploadAddressBook(CLWebViewCallbackMsg ret);

        void uploadDataCallRecords(CLWebViewCallbackMsg ret);

        void uploadDataDeviceInfo(CLWebViewCallbackMsg ret);

        void containCalendar(String title, CLWebViewCallbackMsg ret);

        void addCalendar(String title, String place, String startTime, String endTime, String setAlarm, String url, Boolean allDaySelected, CLWebViewCallbackMsg ret);

        void removeCalendar(String title, CLWebViewCallbackMsg ret);

        void takeCertificatePicture(int type, int side, CLWebViewCallbackMsg ret);

        void uiSetTitleBarMenu(String showItemsStr, String hideItemsStr, String selectedItem, CLWebViewCallbackMsg ret);

        void uiSetTitle(String title);

        void uiSelectCarType(CLWebViewCallbackMsg ret);

        void uiSelectCarStyle(String carId, CLWebViewCallbackMsg ret);

        void openInnerBrowser(String title, CLWebViewCallbackMsg ret);

        void login(String phoneNumber, CLWebViewCallbackMsg ret);

        void passiveLogin(String phoneNumber, String plateNumbers, CLWebViewCallbackMsg ret);

        void openApiAuthorize(String connectToken, CLWebViewCallbackMsg ret);

        void openApiIsLogin(CLWebViewCallbackMsg ret);

        void openApiLogin(CLWebViewCallbackMsg ret);

        void openApiGetOpenID(String appId, CLWebViewCallbackMsg ret);

        void openApiCloseWebView(CLWebViewCallbackMsg ret);

        void openApiEncourageVideoCheck(String appId, CLWebViewCallbackMsg ret);

        void openApiEncourageVideoPlay(String appId, CLWebViewCallbackMsg ret);

        void openApiBannerAdCheck(String appId, CLWebViewCallbackMsg ret);

        void openApiBannerAdShow(String appId, CLWebViewCallbackMsg ret);

        void openApiBannerAdHide(CLWebViewCallbackMsg ret);

        void openApiPostCheckUrl(String temp, String referrer, CLWebViewCallbackMsg ret);

        void openApiGetToken(Uri uri);

        void openApiDownloadAdInstallApp(String url, String savePath, CLWebViewCallbackMsg ret, CLWebViewCallbackMsg cb);
    }

    /**
     * Builds "__MCL_CALLBACK_<id>(<json>);", matching the window function that appBridge.invoke
     * registers. For callback id "APP_BRIDGE_login_1_2" and json {"result":1} the script is
     * __MCL_CALLBACK_APP_BRIDGE_login_1_2({"result":1}); Messages without an id, or already
     * delivered, are skipped.
     */
    public synchronized void callback(CLWebViewCallbackMsg msg) {
        if (msg != null && msg.getCallbackId() != null && !msg.isCallback) {
            final String json = msg.getJson();
            L.i(json);
            final String script = String.format("__MCL_CALLBACK_%s(%s);", msg.getCallbackId(), json);
            // evaluateJavascriptCompat runs scripts only on the main thread, so calls from other
            // threads are posted to the main-looper handler.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                evaluateJavascriptCompat(this, script);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascriptCompat(TgWebView.this, script);
                    }
                });
            }
            // Marked as delivered at once, before a posted script has run, so a second call with
            // the same message is skipped; canRepeatCallback keeps the message open for later
            // deliveries.
            if (!msg.canRepeatCallback) {
                msg.isCallback = true;
            }
        }
    }

    /**
     * Calls the page's onPageShow hook directly and also emits pageShow to appBridge listeners.
     * The script is dropped when not on the main thread or after destroy.
     */
    public synchronized void jsOnResume() {
        evaluateJavascriptCompat(this, "if(window.appBridge){"
                + "if(typeof window.appBridge.onPageShow==='function') {window.appBridge.onPageShow();}"
                + "if(typeof window.appBridge.__emit==='function') {window.appBridge.__emit('pageShow', {});}"
                + "}");
    }

    /**
     * Same as jsOnResume, with onPageHide and the pageHide event.
     */
    public synchronized void jsOnPause() {
        evaluateJavascriptCompat(this, "if(window.appBridge){"
                + "if(typeof window.appBridge.onPageHide==='function') {window.appBridge.onPageHide();}"
                + "if(typeof window.appBridge.__emit==='function') {window.appBridge.__emit('pageHide', {});}"
                + "}");
    }

    /**
     * The event name goes inside single quotes and the json is inserted as a raw JavaScript
     * literal, with {} for empty json. Event "loginChange" with json {"uid":1} yields
     * window.appBridge.__emit('loginChange',{"uid":1}).
     */
    public void sendAppBridgeEvent(String event, String json) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        evaluateJavascriptCompat(this, "if(window.appBridge&&typeof window.appBridge.__emit==='function')"
                + "{window.appBridge.__emit('" + event + "'," + (TextUtils.isEmpty(json) ? "{}" : json) + ");}");
    }

    /**
     * Calls the __CL__JSBridge object installed by interceptJsInterface, with an empty callback id
     * and channel.
     */
    public void doShare() {
        evaluateJavascriptCompat(this, "window.__CL__JSBridge.doShare('','');");
    }

    /**
     * Static so it can serve any WebView; the destroyed check applies only to TgWebView. Calls off
     * the main thread are dropped rather than queued, so such callers must post first, as callback
     * does. The script's result is discarded.
     */
    public static void evaluateJavascriptCompat(WebView webView, String script) {
        if (script == null || script.isEmpty()) {
            return;
        }
        if (webView instanceof TgWebView && ((TgWebView) webView).isDestroyed) {
            return;
        }
        // scripts are only evaluated on the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Returns the URL with the handled parameters removed, or null when none were present, in
     * which case loadUrl keeps its original string.
     */
    private String handleSpecialParameter(Uri uri) {
        L.d(uri.toString());
        // Overwritten on every call, so a URL without the parameter clears the earlier value to
        // null.
        storageTmpValue = uri.getQueryParameter("cl_storage_tmp_value");
        String headJson = uri.getQueryParameter("cl_head_json");
        boolean appendUA = "1".equals(uri.getQueryParameter("cl_f_ua"));

        List<String> required = new ArrayList<>();
        if (storageTmpValue != null && !storageTmpValue.isEmpty()) {
            required.add(("cl_storage_tmp_value"));
        }

        if (headJson != null && !headJson.isEmpty()) {
            required.add("cl_head_json");
            String host = uri.getHost();
            // A header set for a new host replaces, rather than merges with, the headers stored
            // for the previous host.
            if (headHost == null || !headHost.equalsIgnoreCase(host)) {
                headMap.clear();
                headHost = host;
            }
            try {
                JSONObject o = new JSONObject(headJson);
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string JSON values into their string form, so {"X-Id":5}
                    // stores header value "5".
                    String value = o.optString(key);
                    headMap.put(key, value);
                }
            } catch (Exception e) {
                // malformed header JSON is ignored
            }
        }

        if (appendUA) {
            required.add("cl_f_ua");
        }
        // Parameters are removed even when the header JSON failed to parse; headers stored before
        // that point stay in the map.
        if (required.size() > 0) {
            Uri newUri = CLWebViewUtils.removeParameterFromUri(uri, required);
            return newUri.toString();
        }
        return null;
    }

    /**
     * Installs two objects in the page: __CL__JSBridge, which sends init and share data to the app
     * through prompt(), and window.appBridge, which sends actions through
     * __CLMessageCenter.postMessage and receives replies through __MCL_CALLBACK_ functions.
     */
    protected void interceptJsInterface(WebView webView) {
        if (webView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("(function __CL__InterceptJS(){");
        // The object is created only once per page; a second injection logs and leaves it as is.
        sb.append("    if (typeof(window.__CL__JSBridge)!='undefined') {");
        sb.append("         console.log('window.__CL__JSBridge is exist!!');");
        sb.append("    } else {");
        sb.append("        window.__CL__JSBridge = {");
        sb.append("             init:function() {");
        sb.append("                 var param = { menuShow : window.pp_SHOW_OPTION_MENU," +
                "                              menuItem : window.pp_SHOW_MENU_ITEMS ," +
                "                              titleBarShow: window.pp_HIDE_TITLE_BAR," +
                "                              backToClose : window.pp_BACK_PRESS_TO_CLOSE," +
                "                              shouldInterceptGoBack : window.PP_SHOULD_INTERCEPT_GO_BACK != undefined" +
                "                                           };");
        // Collects page flags from window globals and sends them as JSON through prompt, with
        // "__CL__JSBridge__init" before the '|' naming the message.
        sb.append("                 prompt('__CL__JSBridge__init|'+JSON.stringify(param));");
        sb.append("             },");
        sb.append("            doShare:function(callbackId,channel) {");
        sb.append("                 var defaultMessage={};");
        // Page-defined window.shareData wins; otherwise the message falls back to document title,
        // host, first image and current URL.
        sb.append("                if (typeof(window.shareData) != 'undefined') {");
        sb.append("                    defaultMessage.title = window.shareData.fTitle;");
        sb.append("                   defaultMessage.desc = window.shareData.fContent;");
        sb.append("                   defaultMessage.imgUrl = window.shareData.fImgUrl;");
        sb.append("                   defaultMessage.link = window.shareData.fLink;");
        sb.append("                } else {");
        sb.append("                    defaultMessage.title = document.title;");
        sb.append("                   defaultMessage.desc = window.location.host;");
        sb.append("                   defaultMessage.imgUrl = window.__CL__JSBridge.getShareImage();");
        sb.append("                   defaultMessage.link = window.location.href;");
        sb.append("                }");
        sb.append("                 var param = { callbackId : callbackId," +
                "                              channel : channel," +
                "                              clMessage : window.pp_SHARE_DATA_CLMESSAGE," +
                "                              wxTimeline : window.pp_SHARE_DATA_WXTIMELINE," +
                "                              wxMessage : window.pp_SHARE_DATA_WXMESSAGE," +
                "                              qq : window.pp_SHARE_DATA_QQ," +
                "                              sina : window.pp_SHARE_DATA_SINA," +
                "                              sms : window.pp_SHARE_DATA_SMS," +
                "                              defaultMessage : defaultMessage," +
                "                              extra : window.pp_CUSTOM_CONFIG};");
        sb.append("                 prompt('__CL__JSBridge__doShare|'+JSON.stringify(param));");
        sb.append("             },");
        // Takes the first img with a src attribute; a src containing "http" is kept as is.
        // "//cdn/x.png" gains the page protocol, "/a.png" becomes protocol//host/a.png, and
        // "b.png" on path "/dir/page.html" becomes protocol//host/dir/b.png.
        sb.append("            getShareImage:function(){var imgs=document.getElementsByTagName('img');var src='';if(imgs.length>0){for(var i=0;i<imgs.length;i++){if(imgs[i].getAttribute('src')){src=imgs[i].getAttribute('src');break}}if(src&&src.indexOf('http')==-1){if(src[0]=='/'){if(src[1]=='/'){src=window.location.protocol+src}else{src=window.location.protocol+'//'+window.location.host+src}}else{var path=window.location.pathname;sppath=path.split('/');path=path.replace(sppath[sppath.length-1],'');src=window.location.protocol+'//'+window.location.host+path+src}}}return src}");
        sb.append("                   };");
        sb.append("    }");
        // Reuses an existing appBridge and its __events, so handlers registered through on survive
        // a second injection.
        sb.append("    var bridge = window.appBridge || {};");
        sb.append("    var events = bridge.__events || {};");
        sb.append("    bridge.__version = 10;");
        // Embeds the boolean result of ReviewHelper.isInReview as a literal when the script is
        // built.
        sb.append("    bridge.__isAppInVerify = " + ReviewHelper.isInReview(webView.getContext()) + ";");
        sb.append("    bridge.__events = events;");
        // Turns a native reply into {code, message, data}. A reply {result:1, data:{isLogin:'1',
        // uid:5}} becomes {code:0, message:'', data:{isLogin:true, uid:5}}; with no numeric
        // data.code and result not 1, code is -2.
        sb.append("    bridge.__normalize = function(res) {");
        sb.append("        var raw = res && res.data ? res.data : {};");
        sb.append("        var ret = { code: typeof raw.code === 'number' ? raw.code : (res && res.result === 1 ? 0 : -2), message: raw.message || res && res.message || '', data: {} };");
        sb.append("        for (var key in raw) {");
        sb.append("            if (!Object.prototype.hasOwnProperty.call(raw, key) || key === 'code' || key === 'message') { continue; }");
        sb.append("            ret.data[key] = key === 'isLogin' ? (raw[key] === true || raw[key] === 1 || raw[key] === '1') : raw[key];");
        sb.append("        }");
        sb.append("        return ret;");
        sb.append("    };");
        sb.append("    bridge.invoke = function(action, params, callback) {");
        // Accepts invoke(action, callback) and null params; the lines below turn string or boolean
        // shorthands into the objects those actions take.
        sb.append("        if (typeof params === 'function') { callback = params; params = {}; }");
        sb.append("        params = params == null ? {} : params;");
        sb.append("        if ((action === 'saveImage' || action === 'saveFile') && typeof params === 'string') { params = { url: params }; }");
        sb.append("        if (action === 'openPinDouDetail' && typeof params === 'string') { params = { id: params }; }");
        sb.append("        if (action === 'openWebPage' && typeof params === 'string') { params = { url: params }; }");
        sb.append("        if (action === 'setSwipeBack' && typeof params === 'boolean') { params = { enable: params }; }");
        // Action name, time and a random number make the id; the matching window function deletes
        // itself after its first call, or is set to undefined if deletion throws.
        sb.append("        var callbackId = 'APP_BRIDGE_' + action + '_' + Date.now() + '_' + Math.floor(Math.random() * 1000000);");
        sb.append("        window['__MCL_CALLBACK_' + callbackId] = function(res) {");
        sb.append("            try { if (typeof callback === 'function') { callback(bridge.__normalize(res)); } }");
        sb.append("            finally { try { delete window['__MCL_CALLBACK_' + callbackId]; } catch(e) { window['__MCL_CALLBACK_' + callbackId] = undefined; } }");
        sb.append("        };");
        sb.append("        if (window.__CLMessageCenter && window.__CLMessageCenter.postMessage) {");
        sb.append("            var query = '?params=' + encodeURIComponent(JSON.stringify(params));");
        sb.append("            window.__CLMessageCenter.postMessage('chelunjsbridge://app/' + action + query + '#' + callbackId);");
        sb.append("        } else if (typeof callback === 'function') {");
        sb.append("            callback({ code: -2, message: 'appBridge unavailable', data: {} });");
        sb.append("        }");
        sb.append("        return callbackId;");
        sb.append("    };");
        sb.append("    bridge.login = function(callback) { return bridge.invoke('login', {}, callback); };");
        sb.append("    bridge.logout = function(callback) { return bridge.invoke('logout', {}, callback); };");
        sb.append("    bridge.getToken = function(callback) { return bridge.invoke('getToken', {}, callback); };");
        sb.append("    bridge.getUnionLoginTicket = function(callback) { return bridge.invoke('getUnionLoginTicket', {}, callback); };");
        sb.append("    bridge.saveImage = function(params, callback) { return bridge.invoke('saveImage', params, callback); };");
        sb.append("    bridge.saveFile = function(params, callback) { return bridge.invoke('saveFile', params, callback); };");
        sb.append("    bridge.likeChange = function(params, callback) { return bridge.invoke('likeChange', params, callback); };");
        sb.append("    bridge.favoriteChange = function(params, callback) { return bridge.invoke('favoriteChange', params, callback); };");
        // A plain string is taken as the uid.
        sb.append("    bridge.openUserProfile = function(params, callback) { if (typeof params === 'string') { params = { uid: params }; } return bridge.invoke('openUserProfile', params, callback); };");
        sb.append("    bridge.openPinDouDetail = function(params, callback) { return bridge.invoke('openPinDouDetail', params, callback); };");
        sb.append("    bridge.openWebPage = function(params, callback) { return bridge.invoke('openWebPage', params, callback); };");
        sb.append("    bridge.goBack = function(callback) { return bridge.invoke('goBack', {}, callback); };");
        sb.append("    bridge.getBarHeight = function(callback) { return bridge.invoke('getBarHeight', {}, callback); };");
        sb.append("    bridge.setSwipeBack = function(params, callback) { return bridge.invoke('setSwipeBack', params, callback); };");
        sb.append("    bridge.getAppInfo = function(callback) { return bridge.invoke('getAppInfo', {}, callback); };");
        // Handlers that are not functions are ignored; events get a list on first use.
        sb.append("    bridge.on = function(event, handler) {");
        sb.append("        if (typeof handler !== 'function') { return; }");
        sb.append("        (events[event] || (events[event] = [])).push(handler);");
        sb.append("    };");
        // off with no handler clears the event; otherwise the loop runs backwards so splice does
        // not skip neighbouring entries, removing every copy of the handler.
        sb.append("    bridge.off = function(event, handler) {");
        sb.append("        if (!events[event]) { return; }");
        sb.append("        if (!handler) { events[event] = []; return; }");
        sb.append("        for (var i = events[event].length - 1; i >= 0; i--) { if (events[event][i] === handler) { events[event].splice(i, 1); } }");
        sb.append("    };");
        // Iterates over a copy, so handlers added or removed during emission do not affect this
        // pass; errors are swallowed. Afterwards the hook named "on" plus the capitalised event,
        // such as onPageShow for pageShow, is called if defined.
        sb.append("    bridge.__emit = function(event, payload) {");
        sb.append("        var list = events[event] ? events[event].slice() : [];");
        sb.append("        for (var i = 0; i < list.length; i++) { try { list[i](payload || {}); } catch(e) {} }");
        sb.append("        var hook = 'on' + event.charAt(0).toUpperCase() + event.slice(1);");
        sb.append("        if (typeof bridge[hook] === 'function') { try { bridge[hook](payload || {}); } catch(e) {} }");
        sb.append("    };");
        sb.append("    window.appBridge = bridge;");
        sb.append("})();");

        // Goes through evaluateJavascriptCompat, so injection happens only on the main thread and
        // never after destroy.
        evaluateJavascriptCompat(webView, sb.toString());
    }

    @Deprecated
    public void setLoginInfo(String loginInfo, String extraInfo) {
        this.setCookie(false, loginInfo, extraInfo);
    }

    /**
     * Forwards the login info to setCookie in non-initial mode with no extra info.
     */
    public void setLoginInfo(String loginInfo) {
        this.setCookie(false, loginInfo, null);
    }

    @SuppressWarnings("deprecation")
    void setCookie(boolean isInit, String loginInfo, String extraInfo) {
    }
}
