/*
 * Overridable UI defaults: light mode, a status bar color resource, no bar logo, fitting system
 * windows and a translucent status bar.
 */
package com.business.core.common.ui;

import com.velvotec.club.R;

public class UIExtend {
    public boolean isDarkMode() {
        return false;
    }

    public int statusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.status_bar_bg;
    }

    public boolean showBarLogo() {
        return false;
    }

    public boolean fitSystemWindows() {
        return true;
    }

    public boolean translucentStatus() {
        return true;
    }
}
