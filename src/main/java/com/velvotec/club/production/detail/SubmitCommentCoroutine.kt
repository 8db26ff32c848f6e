/*
 * Submits comment text for the sheet's post. When action params are present it sends a reply to
 * that comment; when they are null it creates a top-level comment. Each branch builds its request,
 * logs it under the ArtworkComment tag and wraps the API call with asFlow. A single collectSimple
 * call then routes the outcome to the submit loading, success and failure callbacks.
 */
package com.velvotec.club.production.detail

import android.util.Log
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.request.CommentReplyRequest
import com.velvotec.club.post.detail.adapter.CommentActionParams

internal class SubmitCommentCoroutine(val commentActionParams: CommentActionParams?, val content: String, val sheet: ArtworkCommentBottomSheet) {
    /**
     * This must run inside a coroutine, and each call sends exactly one request.
     */
    suspend operator fun invoke() {
        // Reply to the selected comment if there is one, otherwise post a new top-level comment
        val saveResult = commentActionParams?.let {
            val request = CommentReplyRequest(
                content = content,
                postId = sheet.postId,
                commentId = it.commentItem.id,
                targetType = 2
            )
            Log.d("ArtworkComment", "replyComment request=$request")
            asFlow { CyClient.cyApi.replyComment(request) }
        } ?: run {
            val request = CommentCreateRequest(
                    content = content,
                    postId = sheet.postId,
                    targetType = 2
                )

            Log.d("ArtworkComment", "createComment request=$request")
            asFlow { CyClient.cyApi.createComment(request) }
        }

        // The success callback gets commentActionParams, which may be null. Both callbacks also
        // receive the sheet, so either outcome can act on it.
        saveResult.collectSimple(
            SubmitCommentLoading,
            SubmitCommentOnSuccess(sheet, commentActionParams),
            SubmitCommentOnFailure(sheet)
        )
    }
}
