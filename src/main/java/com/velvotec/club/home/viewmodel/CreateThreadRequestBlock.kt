package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.bbs.request.BbsThreadCreateRequest
import com.velvotec.club.api.model.bbs.response.BbsThreadCreateResponse
import retrofit2.Response

/**
 * Only builds and sends the create-thread request. No trimming or blank check happens here, so
 * `trimmed` goes out as the content exactly as given.
 */
internal class CreateThreadRequestBlock(
    private val model: CyCommunityViewModel,
    private val boardId: Int,
    private val trimmed: String,
    private val cookieCode: String,
) {
    suspend operator fun invoke(): Response<ApiResult<BbsThreadCreateResponse>> =
        model.api.createBbsThread(
            BbsThreadCreateRequest(
                boardId = boardId,
                content = trimmed,
                cookieCode = cookieCode,
            ),
        )
}
