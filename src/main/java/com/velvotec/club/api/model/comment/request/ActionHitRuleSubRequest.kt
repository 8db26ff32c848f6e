package com.velvotec.club.api.model.comment.request

/**
 * 评论点赞动作参数（子评论）
 *
 * @property sub_comment_id 子评论ID
 */
data class ActionHitRuleSubRequest(
    val type: Int,
    val post_id: String?,
    val floor: Int?,
    val comment_id: String?,
    val to_uid: String?,
    val sub_comment_id: String?,
)
