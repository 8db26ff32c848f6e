/*
 * Shows a failed collect toggle as a short toast, with a fixed prefix before the error message.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

class PostCollectFailureCallback(
    private val activity: CyPostDetailActivity,
) : (String) -> Unit {

    override fun invoke(msg: String) {
        Toast.makeText(activity, "操作失败: $msg", Toast.LENGTH_SHORT).show()
    }
}
