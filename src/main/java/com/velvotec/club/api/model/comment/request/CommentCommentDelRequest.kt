package com.velvotec.club.api.model.comment.request

/**
 * 删除一级评论 请求体
 */
data class CommentCommentDelRequest(
    val type: Int,
    val uid: String?,
    val post_id: String?,
    val floor: Int?,
    val comment_id: String?,
)
