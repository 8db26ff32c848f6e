package com.business.core.common.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds and owns the frame of a base activity: root layout, title bar and content.
 */
public interface IBaseUIController {

    /**
     * Builds the activity's view tree and sets it as content. Called once from onCreate.
     */
    void initActivity();

    /**
     * The vertical root that holds the title bar and the content.
     */
    LinearLayout getRootLinearLayout();

    View getRootView();

    /**
     * The view inflated from getTitleRightViewId(), or null.
     */
    View getRightView();

    /**
     * The visible title bar, or null when the activity shows none.
     */
    View getActionBarView();

    void setTitle(String title);

    String getTitle();

    void onDestroy();

    /**
     * Title bar looks set by web pages. Colors are strings such as "#ff3366"; a string that is
     * not a color is ignored.
     */
    void setTitleBgColor428(String color);

    void setTitleColor428(String color);

    /**
     * True for light (white) status bar text, false for dark text.
     */
    void setTitleStatusColor(boolean light);

    void setTitleDividerVisible(boolean visible);

    void setTitleBackIconColor(String color);

    /**
     * App-wide look of the title bar. Colors are color values; getBackDrawable is a drawable
     * resource id; getTitleHeight is in pixels.
     */
    interface BaseUIParams {
        int getBarBgColor();

        int getTitleTextColor();

        int getTitleHeight();

        int getBarDiverColor();

        int getBackDrawable();
    }
}
