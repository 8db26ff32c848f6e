/*
 * Callback run when the first comment page starts loading; it shows the loading dialog.
 */
package com.velvotec.club.post.detail

/**
 * Loading显示Action - 第一页评论加载
 */
class FirstPageLoadingAction(private val activity: CyPostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog()
    }
}
