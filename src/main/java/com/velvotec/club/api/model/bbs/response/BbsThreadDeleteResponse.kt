/*
 * Gson reads the result of deleting a thread into this class. Missing keys leave fields null, and
 * deleted_at stays a raw string.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsThreadDeleteResponse(
    @SerializedName("thread_id") val threadId: Long? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    val message: String? = null,
)
