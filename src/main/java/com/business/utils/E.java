/*
 * Error-level logging helper that writes to Log under one fixed tag, and only when the public
 * logEnabled flag is set, which defaults to false.
 */
package com.business.utils;

import android.text.TextUtils;
import android.util.Log;

public class E {

    private static final String DEFAULT_TAG = "LOG_DT";
    public static boolean logEnabled;
    private E() {
    }

    public static void e(String msg) {
        msg = checkMsgNotNull(msg);
        if (logEnabled) {
            Log.e(DEFAULT_TAG, msg);
        }
    }


    public static String checkMsgNotNull(String msg) {
        // Null or empty messages are replaced by a placeholder so a missing message still produces
        // a visible line.
        return TextUtils.isEmpty(msg) ? "msg = \"\"" : msg;
    }


}
