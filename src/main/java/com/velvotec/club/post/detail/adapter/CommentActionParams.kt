package com.velvotec.club.post.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.api.model.comment.response.CommentItem

/**
 * parentId and subRecyclerView stay null unless the caller supplies them.
 */
data class CommentActionParams(
    val commentItem: CommentItem,
    val position: Int,
    val parentId : String?= null,
    val subRecyclerView : RecyclerView ?= null,
    val holder: RecyclerView.ViewHolder? = null,
    val commentList: MutableList<CommentItem>? = null
) {
    /** The row position, under the name the artwork comment sheet reads. */
    val currentPos: Int
        get() = position
}
