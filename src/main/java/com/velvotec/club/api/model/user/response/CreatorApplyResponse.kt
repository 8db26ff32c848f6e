package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * 申请成为创作者 响应：status 0 为审核中。
 */
data class CreatorApplyResponse(
    val uid: String? = null,
    val status: Int? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)
