package com.common.bis.utils;

import android.util.Log;

/**
 * Thin logcat wrapper; the one-argument forms log under the tag "L".
 */
public class L {
    private static final String TAG = "L";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
