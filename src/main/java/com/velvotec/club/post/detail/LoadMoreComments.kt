/*
 * Fetches a later page of comments and appends it to the comment adapter under the requested page
 * number, or marks comment loading as failed.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.comment.response.CommentListResponse

/**
 * 加载更多评论
 */
suspend fun loadMoreComments(
    activity: CyPostDetailActivity,
    postId: String?,
    uid: String?,
    nextPage: Int
) {
    // Without both a post id and a user id, no request is made.
    if (postId == null || uid == null) return

    collectSimple(activity.viewModel.loadCommentList(postId, uid, nextPage),
        { },
        { response: CommentListResponse? ->
            response?.let {
                // 使用存储的页码更新数据
                activity.postParentAdapter.commentAdapter.addComments(it.list, it.total, nextPage)
            }
        },
        { _: String ->
            activity.postParentAdapter.loadCommentFail()
        })
}
