/*
 * Deletes one comment through the API and reflects the result in the sheet. It builds a removal
 * request from the comment id, the sheet's postId and a fixed targetType of 2, wraps the call in a
 * flow and hands it to collectSimple with three handlers.
 */
package com.velvotec.club.production.detail

import android.widget.Toast
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.comment.request.CommentRemoveRequest
import com.velvotec.club.post.detail.adapter.CommentActionParams

class DeleteCommentCoroutine(
    private val commentActionParams: CommentActionParams,
    private val sheet: ArtworkCommentBottomSheet
) {
    suspend fun run() {
        val request = CommentRemoveRequest(
            commentId = commentActionParams.commentItem.id,
            postId = sheet.postId,
            targetType = 2
        )
        val flow = asFlow { CyClient.cyApi.removeComment(request) }
        collectSimple(flow, {}, {
            sheet.commentAdapter.deleteComment(commentActionParams)
            Toast.makeText(sheet.requireContext(), "删除成功", Toast.LENGTH_SHORT).show()
            // Passed as a relative change of -1, not as an absolute count.
            sheet.updateCommentCount(count = -1, isDelta = true)
        }) {
            // The handler's argument is appended to the toast text.
            Toast.makeText(sheet.requireContext(), "删除失败: $it", Toast.LENGTH_SHORT).show()
        }
    }
}
