/*
 * Sends a like toggle for one comment through the API, with targetType fixed at 2, and changes the
 * sheet only on failure.
 */
package com.velvotec.club.production.detail

import android.widget.Toast
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.comment.request.CommentToggleLikeRequest
import com.velvotec.club.post.detail.adapter.CommentActionParams

class LikeCommentCoroutine(
    private val commentActionParams: CommentActionParams,
    private val sheet: ArtworkCommentBottomSheet
) {
    suspend fun run() {
        val request = CommentToggleLikeRequest(
            commentId = commentActionParams.commentItem.id,
            targetType = 2
        )

        val flow = asFlow { CyClient.cyApi.toggleCommentLike(request) }
        // The two empty lambdas leave the adapter's like state as it already is, so only the
        // trailing handler does any work.
        collectSimple(flow, {}, {}) {
            // Undo the locally toggled like state when the request fails
            sheet.commentAdapter.rollbackCommentLikeState(commentActionParams)
            Toast.makeText(sheet.requireContext(), "操作失败: $it", Toast.LENGTH_SHORT).show()
        }
    }
}
