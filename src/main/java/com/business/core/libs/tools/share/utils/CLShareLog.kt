package com.business.core.libs.tools.share.utils

import android.util.Log

/**
 * Error log of the share module under the tag "CLShare".
 */
object CLShareLog {
    private const val TAG = "CLShare"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
