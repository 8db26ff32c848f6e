/*
 * Shows a failed comment deletion as a short toast, with a fixed prefix before the received error
 * message.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

class CommentDeleteFailureCallback(
    private val activity: CyPostDetailActivity,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        Toast.makeText(activity, "删除失败: $msg", Toast.LENGTH_SHORT)
            .show()
    }
}
