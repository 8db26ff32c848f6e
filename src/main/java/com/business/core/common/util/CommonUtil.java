package com.business.core.common.util;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;

/**
 * App-wide actions.
 */
public class CommonUtil {

    /**
     * Finishes the calling activity and every other open one, then ends the process.
     */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        AppUtils.exitApp();
    }
}
