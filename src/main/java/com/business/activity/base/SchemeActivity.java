/*
 * Base for web-page screens that sorts the URLs a page tries to open. handleUrl returns false for
 * empty input, http and https, bundled asset files and the webview refresh signal. It returns true
 * once a payment link has gone to onSchemePay or any other custom scheme to SchemeDispatcher or,
 * failing that, to the system ACTION_VIEW handler. A static list fixes the four share targets
 * offered for web content, and onDestroy rebuilds the app-wide share configuration.
 */
package com.business.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.business.core.common.util.StringUtils;
import com.business.core.libs.tools.share.api.CLShareConfigure;
import com.business.core.libs.tools.share.api.CyShare;
import com.business.core.libs.webview.CLWebViewCallbackMsg;
import com.business.core.mvp.view.viewimp.LoadDataActivityView;
import com.common.assistant.KeyConstant;
import com.common.assistant.utils.SchemeDispatcher;
import com.common.presenter.WebViewPresenter;
import com.common.utils.WebViewLoadUrlHelper;
import com.common.utils.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SchemeActivity extends LoadDataActivityView<WebViewPresenter> {

    public static final String EXTRA_SHARE_URL = "extral_share_url";
    /**
     * Static, so one mutable list is shared by every instance, ordered Wechat, WechatCircle, QQ,
     * QZone.
     */
    public static List<ShareItem> mWebShareItems;

    static {
        mWebShareItems = new ArrayList<>();
        mWebShareItems.add(ShareItem.Wechat);
        mWebShareItems.add(ShareItem.WechatCircle);
        mWebShareItems.add(ShareItem.QQ);
        mWebShareItems.add(ShareItem.QZone);
    }

    public String mStatisticsKey;
    public boolean needFresh;
    public boolean isFromNotify;
    public boolean closeActivityAnim = false;

    public boolean handleUrl(String urlStr) {
        if (StringUtils.isEmptyNull(urlStr)) {
            return false;
        }
        Uri uri = Uri.parse(urlStr);
        if (uri == null) {
            return false;
        }
        // Cookies are synced for every non-empty URL before any branching, including URLs that are
        // later routed away.
        WebViewLoadUrlHelper.syncCookie(this,urlStr);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();
        String firstSegment = "";
        String lastSegment = "";
        if (segments.size() > 0) {
            firstSegment = segments.get(0);
        }
        // With a single path segment lastSegment stays empty rather than repeating the first one.
        if (segments.size() > 1) {
            lastSegment = segments.get(segments.size() - 1);
        }

        boolean isHandled = false;
        // Web schemes skip this whole block, leaving isHandled false.
        if (!"http".equals(scheme)
                && !"https".equals(scheme)) {
            if ("file".equals(scheme) && urlStr.startsWith("file:///android_asset/")) {
                return false;
            }

            //  mj://webview/appear?refresh=1
            if (TextUtils.equals(host,"webview") && TextUtils.equals(firstSegment,"appear")){
                needFresh = TextUtils.equals(uri.getQueryParameter("refresh"),"1");
                return false;
            }
            //检查是否是支付
            if (urlStr.toLowerCase().startsWith("mj://page/jk/pay")){
                this.onSchemePay(urlStr);
                return true;
            }
            // Both branches mark the URL handled, so an unresolvable custom scheme still reports
            // true; a failed system launch is swallowed in openUriBySystem.
            if (SchemeDispatcher.handle(this, uri, null,getExtras())) {
                isHandled = true;
            } else {
                openUriBySystem(uri);
                isHandled = true;
            }
        }
        return isHandled;
    }

    public void onSchemePay(String url) {
    }

    public abstract void webViewCallback(CLWebViewCallbackMsg callbackMsg);

    public boolean getNeedFresh(){
        return needFresh;
    }

    /**
     * Empty URLs are ignored and any exception from launching the view intent is discarded.
     */
    public void openBrowser(String url) {
        if (!StringUtils.isEmptyNull(url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                gotoActivity(intent);
            } catch (Exception e) {
            }
        }
    }


    private void openUriBySystem(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable e) {}
    }

    @Override
    public void onActionPageOpen() {

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * 重置 平台ID
     */
    private void  resetShareID(){
        // Skipped once the activity is dead; otherwise the shared CyShare configuration is rebuilt
        // with this activity as the builder's context.
        if(isActivityDead()){
            return;
        }
        CyShare.getIns().initCLShareConfigure(new CLShareConfigure.Builder(this).initQQConfig("1234","2345")
                .initWechatConfig(KeyConstant.getWxAppId(),KeyConstant.getWxAppSecret())
                .addDefaultIcon("http://cdn.example/public/icon/app_icon-60@2x.png")
                .build());
    }


    @Override
    protected void onDestroy() {

        // Every subclass rebuilds the share configuration on destroy, before the superclass
        // teardown runs.
        resetShareID();
        super.onDestroy();
    }
}
