/*
 * Holds the body for redeeming an invite code; only the code must be supplied, while the token and
 * the device and app details default to values read at construction.
 */
package com.velvotec.club.pindou.api

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated per instance; orEmpty turns a null Build field into an empty string, and
 * Gson writes packageName under the key package.
 */
data class PinDouInviteRedeemRequest(
    val code: String,
    val token: String = PinDouRequestParams.token(),
    val os: String = "android",
    val deviceId: String = PinDouRequestParams.deviceId(),
    val appVersion: String = PinDouRequestParams.appVersion(),
    val channel: String = PinDouRequestParams.channel(),
    val app: String = "ciya",
    val oaid: String = PinDouRequestParams.oaid(),
    val osVersion: String = Build.VERSION.RELEASE.orEmpty(),
    val deviceModel: String = Build.MODEL.orEmpty(),
    @SerializedName("package")
    val packageName: String = PinDouRequestParams.packageName(),
)
