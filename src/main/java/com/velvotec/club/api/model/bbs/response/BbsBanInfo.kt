package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 封禁信息。
 */
data class BbsBanInfo(
    @SerializedName("is_banned")
    val isBanned: Boolean = false,
    @SerializedName("ban_type")
    val banType: String? = null,
    @SerializedName("ban_until")
    val banUntil: String? = null,
    @SerializedName("remaining_time")
    val remainingTime: String? = null,
)
