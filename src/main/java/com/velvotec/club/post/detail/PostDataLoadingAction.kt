/*
 * Callback run when the post request starts; it shows the loading dialog.
 */
package com.velvotec.club.post.detail

/**
 * Loading显示Action
 */
class PostDataLoadingAction(private val activity: CyPostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog()
    }
}
