/*
 * Like failure callback: shows the message in a short toast without touching the like state.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

/**
 * 点赞错误处理Handler
 */
class PostLikeErrorHandler(
    private val activity: CyPostDetailActivity
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, "操作失败: $message", Toast.LENGTH_SHORT).show()
    }
}
