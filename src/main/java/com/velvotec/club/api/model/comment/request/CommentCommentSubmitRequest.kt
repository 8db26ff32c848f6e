package com.velvotec.club.api.model.comment.request

/**
 * 回复评论 请求体
 *
 * @property floor 被回复评论的楼层
 * @property comment_id 被回复评论ID
 */
data class CommentCommentSubmitRequest(
    val type: Int,
    val post_id: String?,
    val floor: Int?,
    val comment_id: String?,
    val content: String,
)
