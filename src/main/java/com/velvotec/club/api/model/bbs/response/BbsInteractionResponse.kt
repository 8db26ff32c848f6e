package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 帖子/回复的交互操作返回。
 */
data class BbsInteractionResponse(
    /** 交互记录ID */
    @SerializedName("interaction_id")
    val interactionId: Long? = null,
    /** 动作 */
    val action: String? = null,
    /** 当前是否激活 */
    @SerializedName("is_active")
    val isActive: Boolean = false,
    /** 交互的目标类型 */
    @SerializedName("target_type")
    val targetType: String? = null,
    /** 交互的目标ID */
    @SerializedName("target_id")
    val targetId: Long? = null,
    /** 聚合统计 */
    val stats: BbsInteractionStats? = null
)
