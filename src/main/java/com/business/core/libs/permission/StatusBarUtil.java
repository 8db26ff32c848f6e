/*
 * Static helpers that change the status bar text color and background on an activity's window.
 * Both act only when isAboveM() is true and the window is not null. Since isAboveM always returns
 * true, the window check is the only guard in effect.
 */
package com.business.core.libs.permission;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** 设置状态栏的工具类 */
@SuppressWarnings("ALL")
public final class StatusBarUtil {
    private static int statusBarHeight;

    /**
     * 修改状态栏字体颜色,并让布局延伸到状态栏下
     *
     * @param lightMode 为true时状态栏字体为浅色,否则为深色
     */
    public static void changeStatusBarTextColor(final Activity activity, final boolean lightMode) {
        if (isAboveM() && activity.getWindow() != null) {
            // lightMode true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light text;
            // false adds it, which gives dark text.
            int vis =
                    lightMode
                            ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // setSystemUiVisibility sets the whole flag value, so any flags set earlier elsewhere
            // are replaced by these.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | vis);
        }
    }

    public static void setStatusBarBackgroundColor(final Activity activity, int color) {
        if (isAboveM() && activity.getWindow() != null) {
            // setStatusBarColor has an effect only while this flag is set. The bar is given
            // the color that is passed.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 是否是安卓M以上版本
     */
    public static boolean isAboveM() {
        // Always true, so the version checks in this class never block.
        return true;
    }
}
