package com.velvotec.club.api.model.comment.response

/**
 * One page of comments: total is the count of this list's kind, all_count the post's total
 * including replies.
 */
data class CommentListResponse(
    val list: List<CommentItem> = emptyList(),
    val total: Int = 0,
    val all_count: Int = 0,
)
