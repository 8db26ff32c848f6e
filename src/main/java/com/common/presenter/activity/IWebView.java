/*
 * View contract that WebViewPresenter drives. It covers the title, title bar and status bar
 * styling, collect and share controls, dialogs, toasts and page loading.
 */
package com.common.presenter.activity;

import android.widget.TextView;

import com.business.core.mvp.view.ILoadDataView;
import com.business.core.scanner.Intents;
import com.common.model.bean.WebDialog;
import com.common.presenter.WebViewPresenter;

public interface IWebView extends ILoadDataView<WebViewPresenter> {
    TextView getCustomRightView();
    void setTitle(String title);
    String getTitleString();
    void showMessageDialog(WebDialog dialog);
    void showShareWindow(Intents.Share share);
    void setCollectText(String text);
    /**
     * Receives both page URLs and javascript: URLs, since WebViewPresenter.callToJs runs page
     * script through this method.
     */
    void loadUrl(String url);
    void hideCollect();
    void showCollect();
    void showShareButton();
    void hideShareButton();
    void doSubmitTaskReport();
    void setstatusBarColor(String statusBarColor, String statusBarTextColor);
    void setTitleDividerVisible(String visible);
    void setTitleBarBgColor(String titleBarBgColor);
    void setTitleBarTitleColor(String titleBarTitleColor);
    void setTitleBackIconColor(String titleBackIconColor);

    /**
     * WebViewPresenter forwards its own setNeedInterceptBack calls here.
     */
    void setNeedInterceptBack(boolean needInterceptBack);
    void showToastWithImg(String msgContent);
}
