/*
 * Handles a successful comment deletion: it removes the comment from the adapter, shows a toast,
 * then refreshes the activity's post comment state.
 */
package com.velvotec.club.post.detail

import android.widget.Toast
import com.velvotec.club.post.detail.adapter.CommentActionParams

class CommentDeleteSuccessCallback(
    private val activity: CyPostDetailActivity,
    private val commentActionParams: CommentActionParams,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        activity.postParentAdapter.commentAdapter.deleteComment(commentActionParams)
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT)
            .show()
        // This passes false, while the submit handlers pass true after they add a comment.
        activity.updatePostComment(false)
    }
}
