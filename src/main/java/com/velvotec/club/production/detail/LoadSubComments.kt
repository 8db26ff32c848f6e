/*
 * Builds a request for one page of replies under the parent comment given in params, adding the
 * sheet's postId and uid, then collects its flow and passes items and errors to callbacks built
 * from the sheet.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.comment.request.CommentSubListRequest
import com.velvotec.club.post.detail.adapter.ExpandSubCommentsParams

internal suspend fun ArtworkCommentBottomSheet.loadSubComments(params: ExpandSubCommentsParams) {
    val request = CommentSubListRequest(
        params.parentId,
        postId,
        uid,
        params.page,
        20,
        2,
    )
    asFlow(SubCommentsFlowBlock(request)).collectSimple(
        action = CollectCompleteAction,
        onItem = OnCollectItem(this, params),
        onError = OnCollectError(this),
    )
}
