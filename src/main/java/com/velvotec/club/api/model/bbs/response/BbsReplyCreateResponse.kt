package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 回复发出后的返回，字段均可空
 */
data class BbsReplyCreateResponse(
    /** 新回复ID */
    @SerializedName("reply_id")
    val replyId: Long? = null,
    /** 回复的楼层号 */
    @SerializedName("floor_number")
    val floorNumber: Int? = null,
    val message: String? = null
)
