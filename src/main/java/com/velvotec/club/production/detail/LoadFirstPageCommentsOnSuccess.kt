/*
 * Success callback for the first comment page that hands a non-null response to the sheet, and
 * ignores null.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.model.comment.response.CommentListResponse

internal class LoadFirstPageCommentsOnSuccess(val sheet: ArtworkCommentBottomSheet) : (CommentListResponse?) -> Unit {
    override fun invoke(comments: CommentListResponse?) {
        if (comments != null) {
            // The page is fixed at 1 here, and the total also refreshes the sheet's count.
            sheet.commentAdapter.addComments(comments.list, comments.total, 1)
            sheet.updateCommentCount(comments.total)
        }
    }
}
