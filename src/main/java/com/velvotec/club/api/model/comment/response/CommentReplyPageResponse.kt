package com.velvotec.club.api.model.comment.response

/**
 * One page of replies under a comment.
 */
data class CommentReplyPageResponse(
    val hl_reply_items: List<CommentItem> = emptyList(),
    val cur_page_num: Int = 1,
)
