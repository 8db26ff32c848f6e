/*
 * Builds the shared query parameters for requests: user token, device and app identifiers, OS
 * details and a few fixed values. Each getter reads either the application context or user
 * preferences, and returns an empty string when that source or its value is null, so the map never
 * holds nulls.
 */
package com.velvotec.club.pindou.api

import android.os.Build
import com.business.app.CyApplication
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.clutils.utils.DeviceUuidFactory
import com.common.prefs.PreferencesFactory

object PinDouRequestParams {

    /**
     * The map keeps insertion order, and entries from extra are added last, so an extra key such
     * as "token" overrides the default value.
     */
    fun query(extra: Map<String, String> = emptyMap()): Map<String, String> {
        return linkedMapOf(
            "token" to token(),
            "os" to "android",
            "deviceId" to deviceId(),
            "appVersion" to appVersion(),
            "channel" to channel(),
            "app" to "ciya",
            "oaid" to oaid(),
            "osVersion" to (Build.VERSION.RELEASE ?: ""),
            "deviceModel" to (Build.MODEL ?: ""),
            "package" to packageName()
        ).apply { putAll(extra) }
    }

    /**
     * A missing token gives an empty string, so requests without a logged-in user still send the
     * key.
     */
    fun token(): String {
        return PreferencesFactory.getUserPref().getACToken() ?: ""
    }

    fun deviceId(): String {
        val context = CyApplication.getAppContext() ?: return ""
        return DeviceUuidFactory.getIns(context).getDeviceUuid()?.toString() ?: ""
    }

    fun appVersion(): String {
        val context = CyApplication.getAppContext() ?: return ""
        return AndroidUtils.getAppVersionName(context) ?: ""
    }

    fun channel(): String {
        val context = CyApplication.getAppContext() ?: return ""
        return AndroidUtils.getApkChannel(context) ?: ""
    }

    fun oaid(): String {
        val context = CyApplication.getAppContext() ?: return ""
        return AndroidUtils.getOAID(context) ?: ""
    }

    fun packageName(): String {
        return CyApplication.getAppContext()?.packageName ?: ""
    }
}
