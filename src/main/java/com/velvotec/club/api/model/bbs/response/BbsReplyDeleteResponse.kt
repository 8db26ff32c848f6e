package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 删除回复后的返回
 */
data class BbsReplyDeleteResponse(
    @SerializedName("reply_id")
    val replyId: Long? = null,
    /** 删帖力剩余数量 */
    @SerializedName("delete_power_remaining")
    val deletePowerRemaining: Int? = null,
    val message: String? = null
)
