/*
 * Wraps the app's backend calls as cold Flows of ApiResponse for the home screens. Main-client
 * calls go through asFlow. PinDou-client calls go through the private pinDouFlow helper, except
 * publications, which has its own inline flow with logging. The PinDou flows emit Loading first
 * and then one Success, BusinessError or NetworkError. Nothing is requested until a collector
 * collects, and each new collection sends the request again.
 */
package com.velvotec.club.home.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.invite.InviteCodeResponse
import com.velvotec.club.home.model.CyBannerData
import com.velvotec.club.home.model.CyHomePinDouPlazaData
import com.velvotec.club.home.model.CyIntroduceData
import com.velvotec.club.home.model.CyRankData
import com.velvotec.club.home.model.CySubscribeData
import com.velvotec.club.pindou.api.PinDouApiResult
import com.velvotec.club.pindou.api.PinDouClaimRewardRequest
import com.velvotec.club.pindou.api.PinDouClaimRewardResult
import com.velvotec.club.pindou.api.PinDouClient
import com.velvotec.club.pindou.api.PinDouInviteRecordPage
import com.velvotec.club.pindou.api.PinDouInviteRedeemRequest
import com.velvotec.club.pindou.api.PinDouInviteRedeemResponse
import com.velvotec.club.pindou.api.PinDouPublication
import com.velvotec.club.pindou.api.PinDouRequestParams
import com.velvotec.club.pindou.api.PinDouRewardOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.util.concurrent.CancellationException

class CyViewModel() : ViewModel() {
    private val api = CyClient.cyApi
    private val pinDouApi = PinDouClient.api

    fun homeRecommendList(): Flow<ApiResponse<CyIntroduceData>> {
        return asFlow { api.homeRecommendList() }
    }

    fun homeBannerList(): Flow<ApiResponse<CyBannerData>> {
        return asFlow { api.homeBannerList() }
    }

    fun inviteCode(): Flow<ApiResponse<InviteCodeResponse>> {
        return asFlow { api.inviteCode() }
    }

    fun inviteRedeem(code: String): Flow<ApiResponse<PinDouInviteRedeemResponse>> {
        return pinDouFlow { pinDouApi.inviteRedeem(PinDouInviteRedeemRequest(code)) }
    }

    fun rewardsOverview(): Flow<ApiResponse<PinDouRewardOverview>> {
        return pinDouFlow { pinDouApi.rewardsOverview(PinDouRequestParams.query()) }
    }

    fun claimAppEntryReward(): Flow<ApiResponse<PinDouClaimRewardResult>> {
        return pinDouFlow { pinDouApi.claimAppEntryReward(PinDouClaimRewardRequest()) }
    }

    /**
     * Both paging values go into PinDouRequestParams.query as strings, so pageIndex 2 and pageSize
     * 20 are passed as "2" and "20".
     */
    fun inviteRecords(pageIndex: Int, pageSize: Int): Flow<ApiResponse<PinDouInviteRecordPage>> {
        return pinDouFlow {
            pinDouApi.inviteRecords(
                PinDouRequestParams.query(
                    mapOf(
                        "pageIndex" to pageIndex.toString(),
                        "pageSize" to pageSize.toString()
                    )
                )
            )
        }
    }

    fun subscribePostList(page: Int, pageSize: Int): Flow<ApiResponse<CySubscribeData>> {
        return asFlow { api.subscribePostList(page, pageSize) }
    }

    fun homeRanking(limit: Int, statDate: String?): Flow<ApiResponse<CyRankData>> {
        return asFlow { api.homeRanking(limit, statDate) }
    }

    /**
     * The optional filters default to null. Null filters and a null sort reach the client as null,
     * and only sort is converted, through its value.
     */
    fun pinDouPublications(
        page: Int,
        limit: Int,
        sort: CyHomePinDouPlazaData.Sort? = null,
        authorId: String? = null,
        keyword: String? = null,
        favorited: Boolean? = null
    ): Flow<ApiResponse<List<PinDouPublication>>> = flow {
        emit(ApiResponse.Loading())
        try {
            Log.d(
                TAG,
                "pinDouPublications request path=v1/app/publications page=$page, limit=$limit, sort=${sort?.value.orEmpty()}, authorId=${authorId.orEmpty()}, keyword=${keyword.orEmpty()}, favorited=$favorited"
            )
            // The log line above prints null filters as empty text through orEmpty, while
            // favorited is printed as it stands.
            val response = pinDouApi.publications(page, limit, sort?.value, authorId, keyword, favorited)
            val body = response.body()
            // Success needs both an HTTP 2xx status and a body whose isSuccess is true. An HTTP
            // 200 whose body reports failure still goes to BusinessError.
            if (response.isSuccessful && body?.isSuccess() == true) {
                // A missing data object or items list becomes an empty list, so callers get
                // Success with zero items rather than an error.
                val items = body.data?.items.orEmpty()
                Log.d(TAG, "pinDouPublications success page=$page, authorId=${authorId.orEmpty()}, size=${items.size}")
                emit(ApiResponse.Success(items, body.code, body.message))
            } else {
                Log.e(
                    TAG,
                    "pinDouPublications error httpCode=${response.code()}, code=${body?.code}, message=${body?.message}, authorId=${authorId.orEmpty()}"
                )
                // The body's code and message win when present. With no body, such as an HTTP 500
                // that has an empty body, the error carries 500 and the HTTP status message.
                emit(ApiResponse.BusinessError(body?.code ?: response.code(), body?.message ?: response.message()))
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being reported as a NetworkError.
            if (throwable is CancellationException) throw throwable
            Log.e(TAG, "pinDouPublications networkError authorId=${authorId.orEmpty()}", throwable)
            emit(ApiResponse.NetworkError(throwable))
        }
    }

    /**
     * The request lambda runs inside the flow, so each collection sends a fresh call.
     */
    private fun <T> pinDouFlow(
        request: suspend () -> Response<PinDouApiResult<T>>
    ): Flow<ApiResponse<T>> = flow {
        emit(ApiResponse.Loading())
        try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body?.isSuccess() == true) {
                // Unlike pinDouPublications, data is not given a default here and goes to Success
                // as the body holds it.
                emit(ApiResponse.Success(body.data as T, body.code, body.message))
            } else {
                emit(ApiResponse.BusinessError(body?.code ?: response.code(), body?.message ?: response.message()))
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown for the same reason as in pinDouPublications. Any other
            // throwable becomes NetworkError.
            if (throwable is CancellationException) throw throwable
            emit(ApiResponse.NetworkError(throwable))
        }
    }

    companion object {
        private const val TAG = "CyViewModel"
    }
}
