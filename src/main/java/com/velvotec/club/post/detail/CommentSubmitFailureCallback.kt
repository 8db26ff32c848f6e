/*
 * Shows a failed comment submission as a short toast, displaying the received error message
 * unchanged.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

class CommentSubmitFailureCallback(
    private val activity: CyPostDetailActivity,
) : (String) -> Unit {

    override fun invoke(msg: String) {
        Toast.makeText(activity,
            msg,
            Toast.LENGTH_SHORT
        ).show()
    }
}
