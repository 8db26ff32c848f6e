package com.business.core.libs.clutils.utils;

import android.util.Log;

/**
 * Library log. Off until {@link #enbale()} is called (dev builds do this at start-up).
 */
public class L {

    private static final String TAG = "CL";
    private static volatile boolean sEnable = false;

    public static void enbale() {
        sEnable = true;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static void d(String msg) {
        if (sEnable) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * msg is a String.format pattern filled with args.
     */
    public static void d(String msg, Object... args) {
        if (sEnable) {
            Log.d(TAG, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
        }
    }

    public static void i(String msg) {
        if (sEnable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (sEnable) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        if (sEnable && e != null) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
