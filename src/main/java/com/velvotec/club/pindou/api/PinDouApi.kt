/*
 * Declares a Retrofit service of suspend calls to the app's v1 endpoints for publications, follow
 * relations, author stats, invites and rewards. Each call returns a Retrofit Response wrapping a
 * PinDouApiResult, so callers check both the HTTP status and the body's own code.
 */
package com.velvotec.club.pindou.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PinDouApi {

    /**
     * Retrofit omits a query parameter passed as null, so only page and limit are always sent.
     */
    @GET("v1/app/publications")
    suspend fun publications(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String? = null,
        @Query("authorId") authorId: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("favorited") favorited: Boolean? = null
    ): Response<PinDouApiResult<PinDouListData<PinDouPublication>>>

    /**
     * This endpoint pages with pageIndex and pageSize, not the page and limit names that
     * publications uses.
     */
    @GET("v1/app/users/{userId}/followers")
    suspend fun followers(
        @Path("userId") userId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Response<PinDouApiResult<PinDouListData<PinDouAuthor>>>

    @GET("v1/app/users/{userId}/following")
    suspend fun following(
        @Path("userId") userId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Response<PinDouApiResult<PinDouListData<PinDouAuthor>>>

    /**
     * One path serves reading, setting and clearing the follow state through GET, PUT and DELETE,
     * and each call returns the resulting PinDouFollowInfo.
     */
    @GET("v1/app/users/{userId}/follow")
    suspend fun followInfo(@Path("userId") userId: String): Response<PinDouApiResult<PinDouFollowInfo>>

    @PUT("v1/app/users/{userId}/follow")
    suspend fun follow(@Path("userId") userId: String): Response<PinDouApiResult<PinDouFollowInfo>>

    @DELETE("v1/app/users/{userId}/follow")
    suspend fun unfollow(@Path("userId") userId: String): Response<PinDouApiResult<PinDouFollowInfo>>

    @GET("v1/app/publication-authors/{authorId}")
    suspend fun authorStats(
        @Path("authorId") authorId: String
    ): Response<PinDouApiResult<PinDouAuthorStats>>

    /**
     * Every query key and value comes from the caller's map as a string.
     */
    @GET("v1/app/invite/records")
    suspend fun inviteRecords(
        @QueryMap query: Map<String, String>
    ): Response<PinDouApiResult<PinDouInviteRecordPage>>

    @GET("v1/app/rewards/overview")
    suspend fun rewardsOverview(
        @QueryMap query: Map<String, String>
    ): Response<PinDouApiResult<PinDouRewardOverview>>

    @POST("v1/app/rewards/claim")
    suspend fun claimAppEntryReward(
        @Body request: PinDouClaimRewardRequest
    ): Response<PinDouApiResult<PinDouClaimRewardResult>>

    @POST("v1/app/invite/redeem")
    suspend fun inviteRedeem(
        @Body request: PinDouInviteRedeemRequest
    ): Response<PinDouApiResult<PinDouInviteRedeemResponse>>
}
