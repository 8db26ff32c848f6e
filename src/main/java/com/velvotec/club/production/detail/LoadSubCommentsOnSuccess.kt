/*
 * Success callback for loading replies that ignores a null response.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.post.detail.adapter.ExpandSubCommentsParams

internal class LoadSubCommentsOnSuccess(val sheet: ArtworkCommentBottomSheet, val params: ExpandSubCommentsParams) : (CommentListResponse?) -> Unit {
    override fun invoke(response: CommentListResponse?) {
        if (response != null) {
            // The list and total go to updateSubComments together with the ExpandSubCommentsParams
            // given at construction, so the adapter receives the same params used to start the
            // load.
            sheet.commentAdapter.updateSubComments(params, response.list, response.total)
        }
    }
}
