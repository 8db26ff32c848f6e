package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 交互操作返回里嵌套的 stats。
 */
data class BbsInteractionStats(
    /** 点赞数量 */
    @SerializedName("like_count")
    val likeCount: Int? = null,
    /** 收藏数量 */
    @SerializedName("favorite_count")
    val favoriteCount: Int? = null,
    /** 点踩数量 */
    @SerializedName("unlike_count")
    val unlikeCount: Int? = null,
    /** 计数 */
    val count: Int? = null
)
