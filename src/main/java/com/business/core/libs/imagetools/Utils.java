/*
 * Converts dp to pixels with the system display metrics; at density 1.5, 3 dp gives 4.5f and the
 * int version truncates that to 4.
 */
package com.business.core.libs.imagetools;

import android.content.res.Resources;
import android.util.TypedValue;

class Utils {

    /**
     * dip转为PX
     */
    public static int dip2px(int dipValue) {
        return (int) dip2pxF(dipValue);
    }

    public static float dip2pxF(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
