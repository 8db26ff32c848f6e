/*
 * A callback form of the success branch in CommentSubmitFlow: it inserts the returned comment,
 * shows a toast and refreshes the post comment state.
 */
package com.velvotec.club.post.detail

import android.widget.Toast
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.post.detail.adapter.CommentActionParams

class CommentSubmitSuccessCallback(
    private val activity: CyPostDetailActivity,
    private val commentActionParams: CommentActionParams?,
) : (CommentItem?) -> Unit {
    override fun invoke(commentItem: CommentItem?) {
        // A null item means nothing came back, so no insert, toast or refresh happens.
        if (commentItem != null) {
            activity.postParentAdapter.commentAdapter.replyNewComment(
                commentItem,
                commentActionParams
            )
            Toast.makeText(activity,
                "评论发布成功",
                Toast.LENGTH_SHORT
            ).show()
            // This passes true after a comment is added, while the delete handler passes false.
            activity.updatePostComment(true)
        }
    }
}
