package com.business.core.common.util;

import android.util.Log;

/**
 * Tagged logging for the old code; a thin front over android.util.Log.
 */
public class LOGGER {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
