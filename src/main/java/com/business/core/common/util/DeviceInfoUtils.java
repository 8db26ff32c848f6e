package com.business.core.common.util;

import android.content.Context;

/**
 * Screen facts of the device.
 */
public class DeviceInfoUtils {

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
