package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 签到结果。
 */
data class BbsCheckinResponse(
    val streak: Int? = null,
    val cycle: Int? = null,
    val rewards: List<BbsCheckinReward>? = null,
    @SerializedName("is_banned")
    val isBanned: Boolean? = null,
    val message: String? = null,
)
