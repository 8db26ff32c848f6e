/*
 * Holds one account-open request and, when invoked from a coroutine, sends it through the API
 * client, returning the raw Retrofit response without inspecting it.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.wallet.request.HuifuAccountOpenRequest
import com.velvotec.club.api.model.wallet.response.HuifuAccountOpenResponse
import retrofit2.Response

class OpenHuifuAccountCall(
    private val request: HuifuAccountOpenRequest,
) {
    suspend operator fun invoke(): Response<ApiResult<HuifuAccountOpenResponse>> {
        return CyClient.cyApi.openHuifuAccount(request)
    }
}
