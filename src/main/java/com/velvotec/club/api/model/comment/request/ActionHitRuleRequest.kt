package com.velvotec.club.api.model.comment.request

/**
 * 评论点赞动作参数（一级评论）
 *
 * @property type 帖子/投稿 类型
 * @property floor 评论楼层
 * @property to_uid 被点赞评论的作者ID
 */
data class ActionHitRuleRequest(
    val type: Int,
    val post_id: String?,
    val floor: Int?,
    val comment_id: String?,
    val to_uid: String?,
)
