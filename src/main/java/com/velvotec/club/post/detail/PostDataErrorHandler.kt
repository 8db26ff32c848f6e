package com.velvotec.club.post.detail

import android.widget.Toast

/**
 * 帖子详情失败处理Handler
 */
class PostDataErrorHandler(
    private val activity: CyPostDetailActivity
) : (String) -> Unit {

    override fun invoke(error: String) {
        activity.hideLoadingDialog()
        Toast.makeText(activity, "加载帖子失败: $error", Toast.LENGTH_SHORT).show()
        // Any load error closes the screen after hiding the dialog and showing the toast.
        activity.finish()
    }
}
