package com.velvotec.club.production.detail

import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.common.utils.TextToastUtil
import com.velvotec.club.post.detail.adapter.CommentActionParams

/**
 * Success of a comment submit: tells the user and counts the new comment. params is null for a
 * new top-level comment and set for a reply.
 */
internal class SubmitCommentOnSuccess(
    val sheet: ArtworkCommentBottomSheet,
    val params: CommentActionParams?
) : (CommentItem?) -> Unit {
    override fun invoke(item: CommentItem?) {
        // A sheet already closed has no context to show feedback in.
        val context = sheet.context ?: return
        TextToastUtil.view(context, parent = null).setText(if (params == null) "评论成功" else "回复成功").show()
        sheet.updateCommentCount(1, isDelta = true)
    }
}
