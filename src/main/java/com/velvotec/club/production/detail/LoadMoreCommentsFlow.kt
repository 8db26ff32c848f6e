/*
 * Uses the same getCommentList endpoint as LoadFirstPageCommentsFlow, so what it fetches depends
 * only on the supplied request. It returns the raw Retrofit response for the caller to unwrap.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.comment.response.CommentListResponse
import retrofit2.Response

class LoadMoreCommentsFlow(private val request: CommentListRequest) : suspend () -> Response<ApiResult<CommentListResponse>> {
    override suspend fun invoke(): Response<ApiResult<CommentListResponse>> = CyClient.cyApi.getCommentList(request)
}
