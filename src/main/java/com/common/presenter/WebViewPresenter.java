/*
 * Drives a web page screen. The constructor reads the URL and title from the launching activity's
 * intent, lets a serialized ParamsLink extra replace both, and then passes the URL through
 * WebViewLoadUrlHelper.urlFillSystemParam. loadDatas loads that URL into the view and sets the
 * title. Script calls from the page arrive on JsInterface and are handed to ParamsPresenter, which
 * also receives activity results, collect, share and back presses. callToJs sends data back into
 * the page.
 */
package com.common.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.business.core.mvp.presenter.LoadDataPresenter;
import com.common.model.bean.push.ParamsLink;
import com.common.presenter.activity.IWebView;
import com.common.utils.WebViewLoadUrlHelper;

public class WebViewPresenter extends LoadDataPresenter<IWebView> {
    private final ParamsPresenter mParamsPresenter;
    private JavascriptInterfaceObject mJavascriptInterfaceObject;
    private String mUrl;

    public JavascriptInterfaceObject getJavascriptInterface() {
        return mJavascriptInterfaceObject;
    }
    /**
     * 标题
     */
    private String mTitle;
    /**
     * The view's activity must be available here, because all three extras are read from its
     * intent during construction.
     */
    public WebViewPresenter(IWebView view) {
        super(view);
        mParamsPresenter = new ParamsPresenter(this);
        // JsInterface is created here, so its Handler is bound to the thread that constructs this
        // presenter.
        mJavascriptInterfaceObject = new JavascriptInterfaceObject(new JsInterface(), "stub", "jq.mclient.webMethod");
        mUrl = this.getView().getActivity().getIntent().getStringExtra("url");
        mTitle = this.getView().getActivity().getIntent().getStringExtra("title_name");
        ParamsLink paramsLink = (ParamsLink) this.getView().getActivity().getIntent().getSerializableExtra("action_intent_extparam");
        // When the ParamsLink extra is present, it replaces both url and title with whatever
        // values it holds, including null.
        if(paramsLink!=null){
            mUrl = paramsLink.getUrl();
            mTitle = paramsLink.getTitle();
        }
        // This runs after the override, so system parameters are added to the final URL whichever
        // source it came from.
        mUrl = WebViewLoadUrlHelper.urlFillSystemParam(this.getView().getActivity(), mUrl);
    }

    /**
     * 发送onActivityResult结果.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        mParamsPresenter.onActivityResult(requestCode, resultCode, data);

    }

    public void collect(){
        mParamsPresenter.collect();
    }

    public void share(boolean isShare) {
        mParamsPresenter.share(isShare);
    }

    public void setStatisticsKey(String key){
        if(mParamsPresenter!=null){
            mParamsPresenter.setStatisticsKey(key);
        }
    }

    public void loadDatas() {
        // A null or empty URL skips loading, but the title is still set.
        if(!TextUtils.isEmpty(mUrl)) {
            this.getView().loadUrl(mUrl);
        }
        this.getView().setTitle(mTitle);
    }

    public void onError() {

    }

    @Override
    public boolean backPressed() {
        return mParamsPresenter.backPressed();
    }


    public void setNeedInterceptBack(boolean needInterceptBack) {

        // Does nothing once the view is gone.
        if (null != getView()) {
            getView().setNeedInterceptBack(needInterceptBack);
        }
    }

    /**
     * 安全调用js调用中间方法.
     * @param params
     */
    public void callToJs(final String params){
        if(mJavascriptInterfaceObject!=null) {
            if (isViewExist()) {
                 // params is inserted verbatim, so it must already be a valid JavaScript argument
                 // expression. For example, {"a":1} becomes
                 // javascript:jq.mclient.webMethod({"a":1}).
                 getView().loadUrl("javascript:" + mJavascriptInterfaceObject.getJsMethodName() + "(" + params + ")");
            }
        }
    }

    /**
     * WebView calls jsCallMethod on its own background thread. Posting to mHandler moves
     * disposeParams onto the presenter's constructing thread.
     */
    public class JsInterface {

        private Handler mHandler;
        public JsInterface(){
            mHandler = new Handler();
        }

        @JavascriptInterface
        public void jsCallMethod(final String params) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mParamsPresenter.disposeParams(params);
                }
            });
        }

    }

    /**
     * js调用通用类
     */
    public static class JavascriptInterfaceObject {
        /**
         * Holds the object to expose to the page, the name it is exposed under, and the page
         * function that callToJs invokes. All three can be replaced through the setters.
         */
        private Object javaScriptInterface;
        private String name;
        private String jsMethodName;
        public JavascriptInterfaceObject(Object javaScriptInterface,String name,String jsMethodName){
            this.javaScriptInterface = javaScriptInterface;
            this.name = name;
            this.jsMethodName = jsMethodName;
        }

        public Object getJavaScriptInterface() {
            return javaScriptInterface;
        }

        public void setJavaScriptInterface(Object javaScriptInterface) {
            this.javaScriptInterface = javaScriptInterface;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJsMethodName() {
            return jsMethodName;
        }

        public void setJsMethodName(String jsMethodName) {
            this.jsMethodName = jsMethodName;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // tel: links open through an ACTION_VIEW intent, and returning true stops the WebView from
        // loading them. Any other URL returns false, so the WebView loads it itself.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.getView().gotoActivity(intent);
            return true;
        }
        return false;
    }

}
