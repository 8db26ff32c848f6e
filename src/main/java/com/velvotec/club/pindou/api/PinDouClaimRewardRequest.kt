/*
 * Request body for claiming a reward; Gson writes packageName under the JSON key "package".
 */
package com.velvotec.club.pindou.api

import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated at each construction, so token and device fields take the current
 * PinDouRequestParams values, and the Build fields fall back to empty strings.
 */
data class PinDouClaimRewardRequest(
    val rewardKey: String = "APP_ENTRY",
    val token: String = PinDouRequestParams.token(),
    val os: String = "android",
    val deviceId: String = PinDouRequestParams.deviceId(),
    val appVersion: String = PinDouRequestParams.appVersion(),
    val channel: String = PinDouRequestParams.channel(),
    val app: String = "ciya",
    val oaid: String = PinDouRequestParams.oaid(),
    val osVersion: String = android.os.Build.VERSION.RELEASE ?: "",
    val deviceModel: String = android.os.Build.MODEL ?: "",
    @SerializedName("package") val packageName: String = PinDouRequestParams.packageName(),
)
