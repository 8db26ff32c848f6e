/*
 * Suspending call that fetches the account info through the API client and returns the raw
 * Retrofit response without checking it.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import retrofit2.Response

class FetchHuifuAccountStatus {
    suspend operator fun invoke(): Response<ApiResult<HuifuAccountInfoResponse>> = CyClient.cyApi.getHuifuAccountInfo()
}
