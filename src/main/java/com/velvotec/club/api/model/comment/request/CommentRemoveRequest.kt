package com.velvotec.club.api.model.comment.request

/**
 * 删除评论 请求体
 *
 * @property commentId 评论ID
 * @property postId 帖子ID
 * @property targetType 帖子/投稿 类型
 */
data class CommentRemoveRequest(
    val commentId: String?,
    val postId: String?,
    val targetType: Int = 0,
)
