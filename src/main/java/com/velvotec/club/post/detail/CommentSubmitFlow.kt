/*
 * Sends either a new comment or a reply through the activity's view model, then applies the result
 * to the same activity. A null params value means a top-level comment; otherwise the reply targets
 * the params' comment item id. On a non-null result the item goes into the comment adapter, a
 * toast is shown and the post comment state is refreshed with true. On failure only the message is
 * toasted.
 */
package com.velvotec.club.post.detail

import android.widget.Toast
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.post.detail.adapter.CommentActionParams

/**
 * 提交评论：没有回复对象时发表新评论，否则回复该评论
 */
class CommentSubmitFlow(
    private val commentActionParams: CommentActionParams?,
    private val activity: CyPostDetailActivity,
    private val content: String,
    private val postId: String,
) {

    /**
     * This suspends until the chosen flow completes, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {

        val flow = if (commentActionParams == null) {
            activity.viewModel.createCommentFlow(content, postId)
        } else {
            // The comment item id may itself be null, and it is then passed on as the reply target
            // unchanged.
            activity.viewModel.replyCommentFlow(
                content,
                postId, commentActionParams.commentItem?.id
            )
        }
        // The onStart handler is empty, so no loading indicator is shown while the submission
        // runs.
        flow.collectSimple(
            onStart = {
            },
            onSuccess = { commentItem ->
                if (commentItem != null) {
                    // The same params, which may be null, are handed to the adapter along with the
                    // new item.
                    activity.postParentAdapter.commentAdapter.replyNewComment(
                        commentItem,
                        commentActionParams
                    )
                    Toast.makeText(
                        activity,
                        "评论发布成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.updatePostComment(true)
                }
            },
            onFailure = { msg ->
                Toast.makeText(
                    activity,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }
}
