package com.velvotec.club.api.model.comment.request

/**
 * 评论分页 请求体
 *
 * @property postId 帖子ID
 * @property targetType 帖子/投稿 类型
 * @property uid 用户ID
 */
data class CommentListRequest(
    val postId: String?,
    val uid: String?,
    val page: Int?,
    val pageSize: Int?,
    val targetType: Int = 0,
)
