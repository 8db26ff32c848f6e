/*
 * Failure callback for the first comment page; the error text is ignored and only the UI is reset.
 */
package com.velvotec.club.post.detail

/**
 * 第一页评论失败处理Handler
 */
class FirstPageCommentsErrorHandler(
    private val activity: CyPostDetailActivity
) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.hideLoadingDialog()
        activity.postParentAdapter.loadCommentFail()
    }
}
