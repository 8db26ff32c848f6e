package com.business.core.common.util;

import android.util.Log;

/**
 * Debug print with a tag.
 */
public class LogUtil {

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
