/*
 * Sends a delete-cookie request through the model's api with the given cookie code and returns the
 * Retrofit response unchanged.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.bbs.request.BbsDeleteCookieRequest
import com.velvotec.club.api.model.bbs.response.BbsDeleteCookieResponse
import retrofit2.Response

internal class DeleteCookieRequestBlock(
    private val model: CyCommunityViewModel,
    private val cookieCode: String,
) {
    suspend operator fun invoke(): Response<ApiResult<BbsDeleteCookieResponse>> =
        model.api.deleteBbsCookie(BbsDeleteCookieRequest(cookieCode = cookieCode))
}
