/*
 * Converts dp to px by multiplying by display density; the int forms add 0.5 before truncating to
 * round positive values, e.g. 10dp at density 2.75 gives 27.5, then 28. A null context falls back
 * to system density.
 */
package com.business.core.libs.clutils.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversion. The forms without a Context use the system display density.
 */
public class DipUtils {

    public static int dip2px(float dp) {
        return (int) (dip2pxF(dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dip2pxF(context, dp) + 0.5f);
    }

    public static float dip2pxF(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dip2pxF(Context context, float dp) {
        if (context == null) {
            return dip2pxF(dp);
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
