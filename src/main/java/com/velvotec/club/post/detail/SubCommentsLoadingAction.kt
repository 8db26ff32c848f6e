package com.velvotec.club.post.detail

/**
 * Loading显示Action
 */
class SubCommentsLoadingAction(private val activity: CyPostDetailActivity) : () -> Unit {
    override fun invoke() {
        // SubCommentsLoadedHandler or SubCommentsErrorHandler hides this dialog on either outcome.
        activity.showLoadingDialog()
    }
}
