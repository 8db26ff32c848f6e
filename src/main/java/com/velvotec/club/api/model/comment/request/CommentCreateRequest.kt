package com.velvotec.club.api.model.comment.request

/**
 * 创建评论/回复 请求体
 *
 * @property content 内容
 * @property postId 帖子ID
 * @property targetType 帖子/投稿 类型
 */
data class CommentCreateRequest(
    val content: String?,
    val postId: String?,
    val targetType: Int = 0,
)
