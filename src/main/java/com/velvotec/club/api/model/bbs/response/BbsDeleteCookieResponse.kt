package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 删除cookie的返回
 */
data class BbsDeleteCookieResponse(
    /** 已删除的cookie */
    @SerializedName("deleted_cookie")
    val deletedCookie: String? = null,
    /** 释放的槽位数量 */
    @SerializedName("slot_freed")
    val slotFreed: Int? = null,
    val message: String? = null
)
