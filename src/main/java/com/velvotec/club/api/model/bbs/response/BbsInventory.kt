package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 道具信息。
 */
data class BbsInventory(
    /** sage 道具剩余数量 */
    val sage: Int = 0,
    /** 删帖力剩余数量 */
    @SerializedName("delete_power")
    val deletePower: Int = 0
)
