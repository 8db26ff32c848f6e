package com.velvotec.club.api.model.comment.request

/**
 * 子评论分页 请求体
 *
 * @property comment_id 父评论ID
 * @property page_num 页码，从 1 开始
 */
data class CommentFirstVcmListRequest(
    val type: Int,
    val uid: String?,
    val post_id: String?,
    val comment_id: String?,
    val page_num: Int,
    val page_size: Int,
)
