/*
 * Suspending call to the same account info endpoint, returning the raw Retrofit response; success
 * and body are not checked here.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import retrofit2.Response

class FetchLocalHuifuAccountInfo {
    suspend operator fun invoke(): Response<ApiResult<HuifuAccountInfoResponse>> = CyClient.cyApi.getHuifuAccountInfo()
}
