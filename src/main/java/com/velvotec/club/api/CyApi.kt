/*
 * Declares the app's REST endpoints for Retrofit, grouped by area: app, login, user, home, posts,
 * works, pay, comments, wallet and bbs. Each suspend method returns the whole Retrofit Response,
 * so callers check both the HTTP status and the envelope code, as the screens do through asFlow
 * and collectSimple. Most POST methods send one request object as the body, while GET methods pass
 * their few parameters as query strings. getOnlineParams is the only method that returns a Call
 * instead of suspending. The HOST annotation carries a separate base URL for release, pre and
 * test.
 */
package com.velvotec.club.api

import com.business.core.libs.net.HOST
import com.google.gson.JsonObject
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.app.CheckVersionRequest
import com.velvotec.club.api.model.app.CheckVersionResponse
import com.velvotec.club.api.model.artwork.MyArtWorkRequest
import com.velvotec.club.api.model.artwork.MyWorkListResponse
import com.velvotec.club.api.model.bbs.request.BbsDeleteCookieRequest
import com.velvotec.club.api.model.bbs.request.BbsInteractionRequest
import com.velvotec.club.api.model.bbs.request.BbsReplyCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsReplyDeleteRequest
import com.velvotec.club.api.model.bbs.request.BbsReplyListRequest
import com.velvotec.club.api.model.bbs.request.BbsReportCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsSageRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDeleteRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDetailRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadListRequest
import com.velvotec.club.api.model.bbs.response.BbsBoardsResponse
import com.velvotec.club.api.model.bbs.response.BbsCheckinResponse
import com.velvotec.club.api.model.bbs.response.BbsCheckinStatus
import com.velvotec.club.api.model.bbs.response.BbsDeleteCookieResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyCreateResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyDeleteResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyListResponse
import com.velvotec.club.api.model.bbs.response.BbsReportCreateResponse
import com.velvotec.club.api.model.bbs.response.BbsSageResponse
import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadCreateResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadDeleteResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadItem
import com.velvotec.club.api.model.bbs.response.BbsThreadListResponse
import com.velvotec.club.api.model.collect.request.CollectRequest
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.comment.request.CommentRemoveRequest
import com.velvotec.club.api.model.comment.request.CommentReplyRequest
import com.velvotec.club.api.model.comment.request.CommentSubListRequest
import com.velvotec.club.api.model.comment.request.CommentToggleLikeRequest
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.api.model.invite.InviteCodeResponse
import com.velvotec.club.api.model.login.request.NvsLoginRequest
import com.velvotec.club.api.model.login.request.PhoneBindRequest
import com.velvotec.club.api.model.login.request.PhoneLoginRequest
import com.velvotec.club.api.model.login.request.PhoneVerifyRequest
import com.velvotec.club.api.model.login.request.SmsCodeRequest
import com.velvotec.club.api.model.login.request.WechatLoginRequest
import com.velvotec.club.api.model.login.responese.PhoneLoginResponse
import com.velvotec.club.api.model.login.responese.PhoneVerifyResponse
import com.velvotec.club.api.model.login.responese.UnionLoginTicketResponse
import com.velvotec.club.api.model.login.responese.VisitorResponse
import com.velvotec.club.api.model.pay.request.CheckPayStatusRequest
import com.velvotec.club.api.model.pay.request.CreateOrderRequest
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.pay.request.PayCenterWakeupRequest
import com.velvotec.club.api.model.pay.request.WorkPayCenterUnlockRequest
import com.velvotec.club.api.model.pay.response.CheckPayStatusResponse
import com.velvotec.club.api.model.pay.response.CreateOrderResponse
import com.velvotec.club.api.model.pay.response.PayCenterQueryResponse
import com.velvotec.club.api.model.pay.response.PayCenterWakeupResponse
import com.velvotec.club.api.model.post.request.PostDetailRequest
import com.velvotec.club.api.model.post.request.PostLikeRequest
import com.velvotec.club.api.model.post.request.PostPublishRequest
import com.velvotec.club.api.model.post.response.PostItem
import com.velvotec.club.api.model.stat.StatReportRequest
import com.velvotec.club.api.model.subscribe.request.SubscribePlanListRequest
import com.velvotec.club.api.model.subscribe.request.SubscribeUserListRequest
import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse
import com.velvotec.club.api.model.subscribe.response.SubscribeUserListResponse
import com.velvotec.club.api.model.user.request.CreatorApplyRequest
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.api.model.user.request.SearchUserRequest
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.api.model.user.response.CreatorApplyResponse
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.api.model.user.response.RegionModel
import com.velvotec.club.api.model.user.response.SearchUserResponse
import com.velvotec.club.api.model.user.response.UserIncomeResponse
import com.velvotec.club.api.model.wallet.request.HuifuAccountOpenRequest
import com.velvotec.club.api.model.wallet.request.WalletAccountSubmitRequest
import com.velvotec.club.api.model.wallet.request.WalletAccountUnbindRequest
import com.velvotec.club.api.model.wallet.request.WithdrawApplyRequest
import com.velvotec.club.api.model.wallet.request.WithdrawListRequest
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import com.velvotec.club.api.model.wallet.response.HuifuAccountOpenResponse
import com.velvotec.club.api.model.wallet.response.WalletInfoResponse
import com.velvotec.club.api.model.wallet.response.WithdrawApplyResponse
import com.velvotec.club.api.model.wallet.response.WithdrawListResponse
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.home.model.CyBannerData
import com.velvotec.club.home.model.CyIntroduceData
import com.velvotec.club.home.model.CyPostData
import com.velvotec.club.home.model.CyProductionBack
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.model.CyRankData
import com.velvotec.club.home.model.CySubscribeData
import com.velvotec.club.message.model.NoticeDetailItem
import com.velvotec.club.message.model.NoticeDetailRequest
import com.velvotec.club.message.model.NoticeListRequest
import com.velvotec.club.message.model.NoticeListResponse
import com.velvotec.club.message.model.UserNoticeListResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Main Retrofit service of the app. Every call answers with the ApiResult envelope (code 0 =
 * success); POST bodies are the request classes as JSON.
 */
@HOST(
  releaseUrl = "https://api.ciya.example/",
  preUrl = "https://api-pre.ciya.example/",
  testUrl = "https://api-test.ciya.example/"
)
/**
 * Retrofit implements this interface at runtime; the screens reach it as CyClient.cyApi.
 */
interface CyApi {

  // ---- app ----

  @POST("app/version/check")
  suspend fun checkVersion(@Body request: CheckVersionRequest): Response<ApiResult<CheckVersionResponse>>

  /**
   * Unit data, so only the envelope code tells whether the report was accepted.
   */
  @POST("app/stat/report")
  suspend fun statReport(@Body request: StatReportRequest): Response<ApiResult<Unit>>

  /**
   * area: file names joined by commas, e.g. "a.jpg,b.png"; data maps each name to its upload URL.
   */
  @GET("app/upload/url")
  suspend fun getUploadUrl(@Query("area") area: String): Response<ApiResult<Map<String, String>>>

  /**
   * level goes into the query string. The regions come back as a plain list in data, with no
   * paging wrapper.
   */
  @GET("app/region/list")
  suspend fun getRegionList(@Query("level") level: Int): Response<ApiResult<List<RegionModel>>>

  /**
   * One notice per request; data is the item itself, not a list.
   */
  @POST("app/notice/detail")
  suspend fun getNoticeDetail(@Body request: NoticeDetailRequest): Response<ApiResult<NoticeDetailItem>>

  /**
   * Takes the same NoticeListRequest as getUserNoticeList below but answers with a different
   * response type, so the two results are parsed differently.
   */
  @POST("app/notice/list")
  suspend fun getNoticeList(@Body request: NoticeListRequest): Response<ApiResult<NoticeListResponse>>

  /**
   * The signed-in user's own notices (rewards, invites), newest first.
   */
  @POST("app/notice/user/list")
  suspend fun getUserNoticeList(@Body request: NoticeListRequest): Response<ApiResult<UserNoticeListResponse>>

  /**
   * The online params: data is one object of key to value. A plain call, made on CyOnlineParams'
   * own thread.
   */
  @GET("app/config/params")
  fun getOnlineParams(): Call<ApiResult<JsonObject>>

  // ---- login ----

  @POST("app/login/sms/send")
  suspend fun sendSmsCode(@Body request: SmsCodeRequest): Response<ApiResult<Any>>

  /**
   * phoneLogin, wechatLogin and nvsLogin all answer with PhoneLoginResponse, so one handler can
   * finish any of the three logins.
   */
  @POST("app/login/phone")
  suspend fun phoneLogin(@Body request: PhoneLoginRequest): Response<ApiResult<PhoneLoginResponse>>

  @POST("app/login/wechat")
  suspend fun wechatLogin(@Body request: WechatLoginRequest): Response<ApiResult<PhoneLoginResponse>>

  /**
   * One-key login: phone and salt come from NvsCLApi.auth for the carrier SDK's token.
   */
  @POST("app/login/nvs")
  suspend fun nvsLogin(@Body request: NvsLoginRequest): Response<ApiResult<PhoneLoginResponse>>

  /**
   * A POST with no body; nothing is sent beyond what the HTTP client adds.
   */
  @POST("app/login/visitor")
  suspend fun visitorLogin(): Response<ApiResult<VisitorResponse>>

  @GET("app/login/union/ticket")
  suspend fun getUnionLoginTicket(): Response<ApiResult<UnionLoginTicketResponse>>

  /**
   * Checks the current account's phone with a code; data.acToken lets bindPhone replace it.
   */
  @POST("app/phone/verify")
  suspend fun verifyPhone(@Body request: PhoneVerifyRequest): Response<ApiResult<PhoneVerifyResponse>>

  /**
   * data is a Boolean result that comes on top of the envelope code.
   */
  @POST("app/phone/bind")
  suspend fun bindPhone(@Body request: PhoneBindRequest): Response<ApiResult<Boolean>>

  // ---- user ----

  @POST("app/user/logout")
  suspend fun logout(): Response<ApiResult<Unit>>

  /**
   * Like sendSmsCode, data is typed Any, so nothing in it is read through a model; callers go by
   * the code.
   */
  @POST("app/user/deactivate")
  suspend fun deactivate(): Response<ApiResult<Any>>

  @POST("app/user/profile")
  suspend fun getUserProfile(@Body request: UserProfileRequest): Response<ApiResult<CyUserInfoModel>>

  /**
   * Boolean data here, as in the collect and wallet account calls, comes in addition to the
   * envelope code, so a caller may need to check both.
   */
  @POST("app/user/edit")
  suspend fun editUser(@Body request: EditUserRequest): Response<ApiResult<Boolean>>

  @POST("app/user/search")
  suspend fun searchUser(@Body request: SearchUserRequest): Response<ApiResult<SearchUserResponse>>

  /**
   * addCollect and removeCollect take the same CollectRequest, so one request object can add a
   * collect and later remove it.
   */
  @POST("app/collect/add")
  suspend fun addCollect(@Body request: CollectRequest): Response<ApiResult<Boolean>>

  @POST("app/collect/remove")
  suspend fun removeCollect(@Body request: CollectRequest): Response<ApiResult<Boolean>>

  @POST("app/subscribe/plan/list")
  suspend fun getSubscribePlanList(@Body request: SubscribePlanListRequest): Response<ApiResult<SubscribePlanListResponse>>

  /**
   * The subscriber rank screen calls this with page 1 and a size of 100, fetching the whole top
   * list in one request.
   */
  @POST("app/subscribe/user/list")
  suspend fun getSubscribeUserList(@Body request: SubscribeUserListRequest): Response<ApiResult<SubscribeUserListResponse>>

  /**
   * The signed-in user applies to become a creator; a second application is refused.
   */
  @POST("app/creator/apply")
  suspend fun applyCreator(@Body request: CreatorApplyRequest): Response<ApiResult<CreatorApplyResponse>>

  /**
   * GET with no parameters; the code is returned in an InviteCodeResponse.
   */
  @GET("app/invite/code")
  suspend fun inviteCode(): Response<ApiResult<InviteCodeResponse>>

  // ---- home ----

  @GET("app/home/recommend")
  suspend fun homeRecommendList(): Response<ApiResult<CyIntroduceData>>

  /**
   * Like homeRecommendList, it takes no parameters and answers with one data object.
   */
  @GET("app/home/banner")
  suspend fun homeBannerList(): Response<ApiResult<CyBannerData>>

  /**
   * Paged by query. The subscribed-post screen starts at page 1 with pageSize 20 and stops asking
   * once its loaded count reaches data.total.
   */
  @GET("app/home/subscribe/posts")
  suspend fun subscribePostList(
    @Query("page") page: Int,
    @Query("pageSize") pageSize: Int,
  ): Response<ApiResult<CySubscribeData>>

  /**
   * statDate is nullable, and Retrofit leaves a null query parameter out of the URL, so that case
   * sends only limit.
   */
  @GET("app/home/ranking")
  suspend fun homeRanking(
    @Query("limit") limit: Int,
    @Query("statDate") statDate: String?,
  ): Response<ApiResult<CyRankData>>

  /**
   * postIds: ids joined by commas.
   */
  @GET("app/post/list/ids")
  suspend fun getListByIds(@Query("postIds") postIds: String): Response<ApiResult<CyPostData>>

  // ---- posts ----

  @POST("app/post/detail")
  suspend fun getPostDetail(@Body request: PostDetailRequest): Response<ApiResult<PostItem>>

  /** Likes or unlikes the post; data is whether it is liked now. */
  @POST("app/post/like")
  suspend fun togglePostLike(@Body request: PostLikeRequest): Response<ApiResult<Boolean>>

  /**
   * Answers with the created PostItem, the same type getPostDetail returns, so the new post can be
   * shown without a second request.
   */
  @POST("app/post/publish")
  suspend fun publishPost(@Body request: PostPublishRequest): Response<ApiResult<PostItem>>

  // ---- works ----

  @POST("app/work/create")
  suspend fun createWork(@Body request: CyProductionCreate): Response<ApiResult<CyProductionBack>>

  /**
   * The id is a Long passed in the query string, not in a body.
   */
  @GET("app/work/detail")
  suspend fun getWorkDetail(@Query("id") id: Long): Response<ApiResult<UserArtworkModel>>

  /**
   * getWorkList and getPassedWorkList take the same MyArtWorkRequest and return the same response,
   * so their paging fields work alike; only the path differs.
   */
  @POST("app/work/list")
  suspend fun getWorkList(@Body request: MyArtWorkRequest): Response<ApiResult<MyWorkListResponse>>

  @POST("app/work/list/passed")
  suspend fun getPassedWorkList(@Body request: MyArtWorkRequest): Response<ApiResult<MyWorkListResponse>>

  /**
   * A POST that sends the id in the query string and has no body; data is Unit.
   */
  @POST("app/work/delete")
  suspend fun deleteWork(@Query("id") id: Long): Response<ApiResult<Unit>>

  // ---- pay ----

  @POST("app/work/unlock")
  suspend fun unlockWorkPayCenter(@Body request: WorkPayCenterUnlockRequest): Response<ApiResult<CreateOrderResponse>>

  /**
   * Creates a subscription order for one plan and period (months); it is paid through the pay center.
   */
  @POST("app/subscribe/order/create")
  suspend fun createSubscribeOrder(@Body request: CreateOrderRequest): Response<ApiResult<CreateOrderResponse>>

  /**
   * wakeupWorkPayCenter and queryWorkPayCenter each have their own request and response classes,
   * separate from checkPayStatus.
   */
  @POST("app/paycenter/wakeup")
  suspend fun wakeupWorkPayCenter(@Body request: PayCenterWakeupRequest): Response<ApiResult<PayCenterWakeupResponse>>

  @POST("app/paycenter/query")
  suspend fun queryWorkPayCenter(@Body request: PayCenterQueryRequest): Response<ApiResult<PayCenterQueryResponse>>

  /**
   * Each pay step has its own request class, so a caller must build a CheckPayStatusRequest even
   * after the pay center calls.
   */
  @POST("app/pay/status")
  suspend fun checkPayStatus(@Body request: CheckPayStatusRequest): Response<ApiResult<CheckPayStatusResponse>>

  // ---- comments ----

  @POST("app/comment/list")
  suspend fun getCommentList(@Body request: CommentListRequest): Response<ApiResult<CommentListResponse>>

  /**
   * Sub-comments answer with the same CommentListResponse as top-level comments, so one parser
   * serves both lists.
   */
  @POST("app/comment/sub/list")
  suspend fun getCommentSubList(@Body request: CommentSubListRequest): Response<ApiResult<CommentListResponse>>

  /**
   * createComment and replyComment both return the new CommentItem, so the caller can insert it
   * without reloading the list.
   */
  @POST("app/comment/create")
  suspend fun createComment(@Body request: CommentCreateRequest): Response<ApiResult<CommentItem>>

  @POST("app/comment/reply")
  suspend fun replyComment(@Body request: CommentReplyRequest): Response<ApiResult<CommentItem>>

  /**
   * Unit data: only the envelope code shows whether the comment was removed.
   */
  @POST("app/comment/remove")
  suspend fun removeComment(@Body request: CommentRemoveRequest): Response<ApiResult<Unit>>

  /**
   * Unlike togglePostLike, the new like state is not returned, so the caller has to track it
   * itself.
   */
  @POST("app/comment/like")
  suspend fun toggleCommentLike(@Body request: CommentToggleLikeRequest): Response<ApiResult<Unit>>

  // ---- wallet ----

  @GET("app/wallet/info")
  suspend fun getWalletInfo(): Response<ApiResult<WalletInfoResponse>>

  /**
   * GET with no parameters, like getWalletInfo; the income figures come in a separate
   * UserIncomeResponse.
   */
  @GET("app/wallet/income")
  suspend fun getUserIncome(): Response<ApiResult<UserIncomeResponse>>

  /**
   * Answers with a WithdrawApplyResponse; the application then appears in getWithdrawList.
   */
  @POST("app/wallet/withdraw/apply")
  suspend fun applyWithdraw(@Body request: WithdrawApplyRequest): Response<ApiResult<WithdrawApplyResponse>>

  /**
   * Withdraw history is requested with a body even though it only reads data.
   */
  @POST("app/wallet/withdraw/list")
  suspend fun getWithdrawList(@Body request: WithdrawListRequest): Response<ApiResult<WithdrawListResponse>>

  /**
   * Reads the payout account state with a body-less GET; the call below opens such an account.
   */
  @GET("app/wallet/huifu/account")
  suspend fun getHuifuAccountInfo(): Response<ApiResult<HuifuAccountInfoResponse>>

  @POST("app/wallet/huifu/open")
  suspend fun openHuifuAccount(@Body request: HuifuAccountOpenRequest): Response<ApiResult<HuifuAccountOpenResponse>>

  /**
   * submitWalletAccount and unbindWalletAccount both answer with a Boolean on top of the envelope
   * code.
   */
  @POST("app/wallet/account/submit")
  suspend fun submitWalletAccount(@Body request: WalletAccountSubmitRequest): Response<ApiResult<Boolean>>

  @POST("app/wallet/account/unbind")
  suspend fun unbindWalletAccount(@Body request: WalletAccountUnbindRequest): Response<ApiResult<Boolean>>

  // ---- bbs ----

  @GET("app/bbs/setting")
  suspend fun getBbsSetting(): Response<ApiResult<BbsSettingResponse>>

  /**
   * GET with no parameters; all boards come back in one BbsBoardsResponse.
   */
  @GET("app/bbs/boards")
  suspend fun getBbsBoards(): Response<ApiResult<BbsBoardsResponse>>

  /**
   * The check-in state is read with a GET, while the check-in itself is a body-less POST, so a
   * client can show the state before acting.
   */
  @GET("app/bbs/checkin/status")
  suspend fun getBbsCheckinStatus(): Response<ApiResult<BbsCheckinStatus>>

  @POST("app/bbs/checkin")
  suspend fun bbsCheckin(): Response<ApiResult<BbsCheckinResponse>>

  /**
   * Thread lists are requested with a body; one thread's detail answers with the BbsThreadItem
   * itself.
   */
  @POST("app/bbs/thread/list")
  suspend fun getBbsThreadList(@Body request: BbsThreadListRequest): Response<ApiResult<BbsThreadListResponse>>

  @POST("app/bbs/thread/detail")
  suspend fun getBbsThreadDetail(@Body request: BbsThreadDetailRequest): Response<ApiResult<BbsThreadItem>>

  /**
   * Creating and deleting threads each use their own request and response classes.
   */
  @POST("app/bbs/thread/create")
  suspend fun createBbsThread(@Body request: BbsThreadCreateRequest): Response<ApiResult<BbsThreadCreateResponse>>

  @POST("app/bbs/thread/delete")
  suspend fun deleteBbsThread(@Body request: BbsThreadDeleteRequest): Response<ApiResult<BbsThreadDeleteResponse>>

  /**
   * Reply list, create and delete mirror the thread calls, each with its own request and response
   * pair.
   */
  @POST("app/bbs/reply/list")
  suspend fun getBbsReplyList(@Body request: BbsReplyListRequest): Response<ApiResult<BbsReplyListResponse>>

  @POST("app/bbs/reply/create")
  suspend fun createBbsReply(@Body request: BbsReplyCreateRequest): Response<ApiResult<BbsReplyCreateResponse>>

  @POST("app/bbs/reply/delete")
  suspend fun deleteBbsReply(@Body request: BbsReplyDeleteRequest): Response<ApiResult<BbsReplyDeleteResponse>>

  /**
   * Takes its own BbsSageRequest and answers with a BbsSageResponse.
   */
  @POST("app/bbs/sage")
  suspend fun sageBbs(@Body request: BbsSageRequest): Response<ApiResult<BbsSageResponse>>

  /**
   * A report is created with its own BbsReportCreateRequest and BbsReportCreateResponse.
   */
  @POST("app/bbs/report")
  suspend fun createBbsReport(@Body request: BbsReportCreateRequest): Response<ApiResult<BbsReportCreateResponse>>

  /**
   * likeBbs, favoriteBbs and unlikeBbs share BbsInteractionRequest and BbsInteractionResponse, so
   * only the path tells the server which action to apply.
   */
  @POST("app/bbs/like")
  suspend fun likeBbs(@Body request: BbsInteractionRequest): Response<ApiResult<BbsInteractionResponse>>

  @POST("app/bbs/favorite")
  suspend fun favoriteBbs(@Body request: BbsInteractionRequest): Response<ApiResult<BbsInteractionResponse>>

  /**
   * Unliking has its own path rather than being a toggle like togglePostLike.
   */
  @POST("app/bbs/unlike")
  suspend fun unlikeBbs(@Body request: BbsInteractionRequest): Response<ApiResult<BbsInteractionResponse>>

  /**
   * Uses its own request and response pair, apart from the thread and reply calls.
   */
  @POST("app/bbs/cookie/delete")
  suspend fun deleteBbsCookie(@Body request: BbsDeleteCookieRequest): Response<ApiResult<BbsDeleteCookieResponse>>
}
