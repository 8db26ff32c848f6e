/*
 * Success callback for later comment pages that passes a non-null list and total to addComments
 * under nextPage. It ignores null.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.model.comment.response.CommentListResponse

internal class LoadMoreCommentsOnSuccess(val sheet: ArtworkCommentBottomSheet, val nextPage: Int) : (CommentListResponse?) -> Unit {
    override fun invoke(comments: CommentListResponse?) {
        if (comments != null) {
            // Unlike the first-page callback, this leaves the sheet's comment count unchanged.
            sheet.commentAdapter.addComments(comments.list, comments.total, nextPage)
        }
    }
}
