/*
 * A failure handler for a comment like request, bound to one comment's action params that are
 * given at construction.
 */
package com.velvotec.club.post.detail

import android.widget.Toast
import com.velvotec.club.post.detail.adapter.CommentActionParams

/**
 * 点赞失败时回滚点赞状态并提示
 */
class CommentLikeFailureCallback(
    private val activity: CyPostDetailActivity,
    private val commentActionParams: CommentActionParams,
) :
    (String) -> Unit {
    override fun invoke(msg: String) {
        // This reverts the like state for those same params before the error toast appears.
        activity.postParentAdapter.commentAdapter.rollbackCommentLikeState(commentActionParams)
        Toast.makeText(activity, "操作失败: $msg", Toast.LENGTH_SHORT).show()
    }
}
