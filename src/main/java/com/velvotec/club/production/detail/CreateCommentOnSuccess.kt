/*
 * Handles a created comment: a null item is only logged, otherwise it goes into the sheet's
 * adapter with the optional params and a toast appears.
 */
package com.velvotec.club.production.detail

import android.util.Log
import android.widget.Toast
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.post.detail.adapter.CommentActionParams

class CreateCommentOnSuccess(
    private val sheet: ArtworkCommentBottomSheet,
    private val params: CommentActionParams?
) : (CommentItem?) -> Unit {
    override fun invoke(commentItem: CommentItem?) {
        Log.d("ArtworkComment", "submit onSuccess commentItem=$commentItem")
        // The count change is a delta, so null params add 1 and a reply adds 0.
        commentItem?.let {
            sheet.commentAdapter.replyNewComment(it, params)
            Toast.makeText(sheet.requireContext(), "评论发布成功", Toast.LENGTH_SHORT).show()
            // Only a comment without a reply target changes the count
            sheet.updateCommentCount(
                count = if (params == null) 1 else 0,
                isDelta = true
            )
        }
    }
}
