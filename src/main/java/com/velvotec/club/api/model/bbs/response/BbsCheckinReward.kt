package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 签到结果中 `rewards` 的单项。
 */
data class BbsCheckinReward(
    val type: String? = null,
    val amount: Int? = null,
    val filled: Boolean? = null,
    @SerializedName("slot_index")
    val slotIndex: Int? = null,
)
