/*
 * Gson reads the result of creating a thread into this class. Each field is nullable, so a missing
 * key gives null, and created_at stays an unparsed string.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsThreadCreateResponse(
    @SerializedName("thread_id") val threadId: Long? = null,
    @SerializedName("serial_number") val serialNumber: Long? = null,
    @SerializedName("display_serial") val displaySerial: String? = null,
    @SerializedName("cookie_code") val cookieCode: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
