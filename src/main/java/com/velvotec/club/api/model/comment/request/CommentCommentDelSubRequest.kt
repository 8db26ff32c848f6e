package com.velvotec.club.api.model.comment.request

/**
 * 删除子评论 请求体
 */
data class CommentCommentDelSubRequest(
    val type: Int,
    val uid: String?,
    val post_id: String?,
    val floor: Int?,
    val comment_id: String?,
    val sub_comment_id: String?,
)
