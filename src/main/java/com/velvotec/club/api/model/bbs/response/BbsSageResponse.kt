/*
 * Holds the sage result decoded by Gson: the sage id, the lock time kept as a raw string, and a
 * message.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsSageResponse(
    @SerializedName("sage_id") val sageId: Long? = null,
    @SerializedName("lock_at") val lockAt: String? = null,
    val message: String? = null
)
