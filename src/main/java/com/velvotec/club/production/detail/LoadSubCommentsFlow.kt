/*
 * Fetches replies under a comment through getCommentSubList using a CommentSubListRequest. The
 * result has the same CommentListResponse type as top-level pages and comes back as the raw
 * Retrofit response.
 */
package com.velvotec.club.production.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.comment.request.CommentSubListRequest
import com.velvotec.club.api.model.comment.response.CommentListResponse
import retrofit2.Response

class LoadSubCommentsFlow(private val request: CommentSubListRequest) : suspend () -> Response<ApiResult<CommentListResponse>> {
    override suspend fun invoke(): Response<ApiResult<CommentListResponse>> = CyClient.cyApi.getCommentSubList(request)
}
