package com.velvotec.club.post.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.api.model.comment.response.CommentItem

/**
 * One "expand replies" request for a top-level comment: which comment, where it sits in the
 * list and which reply page to load next.
 */
data class ExpandSubCommentsParams(
    val holder: RecyclerView.ViewHolder? = null,
    val commentList: MutableList<CommentItem>? = null,
    val commentItem: CommentItem,
    val currentPos: Int,
    val nextPage: Int = 1,
    val setSubCommentsData: () -> Unit = {},
    val showLoadingTextBlock: () -> Unit = {},
    val dismissLoadingTextBlock: () -> Unit = {},
) {
    /** Id of the comment whose replies are loaded. */
    val parentId: String?
        get() = commentItem.id ?: commentItem.comment_id

    /** Same id under the floor-comment API's name. */
    val comment_id: String?
        get() = commentItem.comment_id ?: commentItem.id

    /** Reply page to request. */
    val page: Int
        get() = nextPage
}
