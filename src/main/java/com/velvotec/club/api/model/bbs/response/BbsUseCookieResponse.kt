/*
 * Holds a slot index, cookie code and message mapped by Gson; each is null when absent.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsUseCookieResponse(
    @SerializedName("slot_index") val slotIndex: Int? = null,
    @SerializedName("cookie_code") val cookieCode: String? = null,
    val message: String? = null,
)
