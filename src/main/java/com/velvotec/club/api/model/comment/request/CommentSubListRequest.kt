package com.velvotec.club.api.model.comment.request

/**
 * 子回复分页 请求体
 *
 * @property parentId 父评论id
 * @property postId 帖子ID
 * @property targetType 帖子/投稿 类型
 * @property uid 用户ID
 */
data class CommentSubListRequest(
    val parentId: String?,
    val postId: String?,
    val uid: String?,
    val page: Int?,
    val pageSize: Int?,
    val targetType: Int = 0,
)
