/*
 * The context methods use that context's density; dpToPx uses Resources.getSystem(), the device
 * display without any app-level configuration.
 */
package com.common.bis.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp / px conversion and screen width. dpToPx uses the system density, so it needs no context.
 */
public class DipUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest: 3 dp at density
        // 2.75 is 8.25, giving 8; 2 dp is 5.5, giving 6.
        return (int) (dip2pxF(context, dp) + 0.5f);
    }

    public static float dip2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, int px) {
        return px2dip(context, (float) px);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding back: 100 px at density 3 is 33.3, giving 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
