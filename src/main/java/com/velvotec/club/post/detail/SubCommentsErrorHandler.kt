/*
 * Failure callback for expanding replies: hides the loading dialog and toasts the error, keeping
 * the screen open.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

/**
 * 回复展开失败处理Handler
 */
class SubCommentsErrorHandler(
    private val activity: CyPostDetailActivity
) : (String) -> Unit {

    override fun invoke(error: String) {
        activity.hideLoadingDialog()
        Toast.makeText(activity, "加载回复失败: $error", Toast.LENGTH_SHORT).show()
    }
}
