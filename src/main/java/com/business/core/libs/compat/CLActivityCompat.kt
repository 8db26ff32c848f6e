/*
 * Sets an activity's requested screen orientation, except on API level 26 exactly, where the call
 * is skipped and the orientation is left as it is.
 */
package com.business.core.libs.compat

import android.app.Activity
import android.os.Build

/**
 * description: Activity兼容类
 *
 */
object CLActivityCompat {

    /**
     * 设置activity屏幕方向
     */
    fun setOrientation(activity: Activity, orientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //Android 8.0 上不设置屏幕方向
        } else {
            activity.requestedOrientation = orientation
        }
    }

}
