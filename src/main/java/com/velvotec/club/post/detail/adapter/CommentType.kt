package com.velvotec.club.post.detail.adapter

/**
 * Row types of CommentAdapter. Plain Int constants so they compare with
 * RecyclerView.ViewHolder.itemViewType.
 */
object CommentType {
    const val COMMENT = 0
    const val SUB_COMMENT = 1
    const val EMPTY = 2
}
