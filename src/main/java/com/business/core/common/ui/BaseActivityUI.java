package com.business.core.common.ui;

import android.view.View;

/**
 * What a base activity tells its IBaseUIController: title bar content and behaviour, status bar
 * look and the controller itself.
 */
public interface BaseActivityUI extends BaseUI {

    IBaseUIController createController();

    IBaseUIController getUIController();

    /**
     * Title bar look for this activity; null uses the app-wide params.
     */
    IBaseUIController.BaseUIParams getBaseUIParams();

    boolean fitSystemWindows();

    boolean translucentStatus();

    /**
     * Color resource id of the status bar.
     */
    int statusBarColor();

    boolean isNeedShowBarLogo();

    boolean isActionBarVisible();

    boolean isTitleBarDiverVisible();

    boolean hasBack();

    String getTitleText();

    /**
     * Layout resource id shown at the right of the title bar; 0 for none.
     */
    int getTitleRightViewId();

    View.OnClickListener getTitleRightViewOnClickListener();

    /**
     * Click listener of the back button; null means back press handling.
     */
    View.OnClickListener getLeftViewOnClickListener();

    View getRightView();

    /**
     * True when the activity handled the title bar back click itself.
     */
    boolean onActionbarBackPressed();

    void showLoadingDialog(boolean cancelable);
}
