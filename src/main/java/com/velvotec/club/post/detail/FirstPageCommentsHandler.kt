/*
 * Success callback for the first comment page: hides the dialog and passes the list and total to
 * the comment adapter as page 1.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.model.comment.response.CommentListResponse

/**
 * 第一页评论成功处理Handler
 */
class FirstPageCommentsHandler(
    private val activity: CyPostDetailActivity
) : (CommentListResponse?) -> Unit {

    override fun invoke(response: CommentListResponse?) {
        activity.hideLoadingDialog()
        // A null response adds nothing, but the dialog is already hidden.
        response?.let {
            activity.postParentAdapter.commentAdapter.addComments(it.list, it.total, 1)
        }
    }
}
