/*
 * Success callback for expanding a comment's replies: hides the dialog and gives the reply list
 * and total to the comment adapter, along with the expansion params.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.post.detail.adapter.ExpandSubCommentsParams

/**
 * 回复展开成功处理Handler
 */
class SubCommentsLoadedHandler(
    private val activity: CyPostDetailActivity,
    private val expandSubCommentsParams: ExpandSubCommentsParams
) : (CommentListResponse?) -> Unit {

    override fun invoke(response: CommentListResponse?) {
        activity.hideLoadingDialog()
        response?.let {
            // The params are fixed at construction, so each expansion needs its own handler
            // instance.
            activity.postParentAdapter.commentAdapter.updateSubComments(expandSubCommentsParams, it.list, it.total)
        }
    }
}
