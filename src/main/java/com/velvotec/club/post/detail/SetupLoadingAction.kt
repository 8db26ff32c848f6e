/*
 * Callback that shows the activity's loading dialog when invoked.
 */
package com.velvotec.club.post.detail

/**
 * Action: 设置Loading显示
 */
class SetupLoadingAction(private val activity: CyPostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog()
    }
}
