package com.velvotec.club.api.model.comment.request

/**
 * 切换点赞
 *
 * @property commentId 评论id
 * @property targetType 帖子/投稿 类型
 */
data class CommentToggleLikeRequest(
    val commentId: String?,
    val targetType: Int = 0,
)
