package com.common.bis.utils

import android.content.Context

/**
 * Information about this app as installed on the device.
 */
object SystemInfo {

    /**
     * The app's label from the package manager ("" if it cannot be read).
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        return try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }
}
