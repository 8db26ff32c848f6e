/*
 * Thin wrappers over android.util.Log that put every message under one fixed tag, so all library
 * output can be filtered together; the error variants accept a message, a throwable, or both.
 */
package com.business.core.libs.photomaster.util;

import android.util.Log;

public class CLPMLogUtil {

    private static final String TAG = "CLPhotoMaster";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, null, e);
    }
}
