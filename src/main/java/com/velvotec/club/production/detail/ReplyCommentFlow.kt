/*
 * Sends one CommentReplyRequest through the API's replyComment. It returns the raw Retrofit
 * response, typed as an ApiResult of CommentItem, without unwrapping it.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.comment.request.CommentReplyRequest
import com.velvotec.club.api.model.comment.response.CommentItem
import retrofit2.Response

class ReplyCommentFlow(private val request: CommentReplyRequest) : suspend () -> Response<ApiResult<CommentItem>> {
    override suspend fun invoke(): Response<ApiResult<CommentItem>> = CyClient.cyApi.replyComment(request)
}
