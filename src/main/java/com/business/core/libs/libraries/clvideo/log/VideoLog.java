/*
 * Thin wrapper over android.util.Log where every level, v through e, writes only while the static
 * DEBUG flag is true; otherwise the message is dropped.
 */
package com.business.core.libs.libraries.clvideo.log;

import android.util.Log;

public class VideoLog {

    public static boolean LOCAL = false;

    /**
     * Public and mutable, so setting it to true at runtime turns on output for every caller of
     * this class, the video convert listener included.
     */
    public static boolean DEBUG = false;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);

        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);

        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);

        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {

        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {

        if (DEBUG) {
            Log.e(tag, msg, e);
        }
    }

}
