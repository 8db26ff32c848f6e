/*
 * Wraps a prepared CommentCreateRequest so a coroutine can send it later through the CyClient API
 * and get the raw Retrofit response.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.response.CommentItem
import retrofit2.Response

class CreateCommentFlow(
    private val request: CommentCreateRequest
) {
    suspend fun run(): Response<ApiResult<CommentItem>> {
        return CyClient.cyApi.createComment(request)
    }
}
