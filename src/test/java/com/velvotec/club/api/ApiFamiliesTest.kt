package com.velvotec.club.api

import com.business.app.CyApplication
import com.business.core.libs.net.CyData
import com.business.core.libs.tools.pay.api.ApiPay
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.business.core.libs.tools.pay.utils.HttpUtils
import com.business.core.libs.tools.pay.utils.PayData
import com.business.core.libs.tools.share.api.ApiPassportppCom
import com.business.model.FileObject
import com.business.model.FileUploadModel
import com.business.model.UploadCallback
import com.common.prefs.PreferencesFactory
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.bbs.request.BbsThreadCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDetailRequest
import com.velvotec.club.api.model.comment.request.ActionHitRuleRequest
import com.velvotec.club.api.model.comment.request.Comment1stSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.request.CommentHitRuleRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.pay.request.WorkPayCenterUnlockRequest
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.StandIn
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.pindou.api.PinDouClaimRewardRequest
import com.velvotec.club.pindou.api.PinDouClient
import com.velvotec.club.standin.CyStandInServer
import com.velvotec.club.user.CyUserManager
import java.io.File
import java.net.ConnectException
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * Each API family through the app's own Retrofit stack (CyData + JKInterceptor + LogInterceptor,
 * PinDouClient) against the stand-in, plus the envelope and error paths of asFlow/LogInterceptor.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra instrumented package only keys it apart), so the app's network
// singletons (CyClient, CommentApi, PinDouClient) are first built here, against this stand-in, even
// when another test class already built them without the host override.
@Config(instrumentedPackages = ["com.velvotec.club.api"])
class ApiFamiliesTest {

  private val server get() = StandIn.server
  private lateinit var app: CyApplication
  private val api get() = CyClient.cyApi
  private val prefs get() = PreferencesFactory.getUserPref()

  @Before
  fun joinNetworkAfterConsent() {
    app = StandIn.join()
  }

  @After
  fun leaveHostAsFound() = StandIn.leave()

  private fun signUp(): String = StandIn.signUp()

  private fun rawGet(url: String): ByteArray = StandIn.get(url)

  /** The data of a code-0 answer. */
  @Suppress("UNCHECKED_CAST")
  private fun <T> ok(response: Response<ApiResult<T>>): T {
    val body = response.body()
    assertEquals("answer ${body?.message}", 0, body?.code)
    return body!!.data as T
  }

  private fun idleMain() = StandIn.idleMain()

  @Test
  fun userProfileEditIsStoredAndLoadedAsCurrentUser() = runBlocking<Unit> {
    val phone = signUp()
    assertEquals(true, ok(api.editUser(EditUserRequest("豆豆", null, "爱拼豆", 2, "2000-01-02", "上海"))))

    val states = CyUserManager.loadCurrentUser().toList()
    assertTrue(states.first() is ApiResponse.Loading)
    val me = (states.last() as ApiResponse.Success).data
    assertEquals(listOf("豆豆", "爱拼豆", "上海"), listOf(me.nickname, me.intro, me.address))
    assertEquals(phone.take(3) + "****" + phone.takeLast(4), me.phone)
    assertEquals(me, CyUserManager.currentUser)
    assertTrue(CyUserManager.isLoggedIn())
    assertEquals(me.uid, prefs.uid)
  }

  @Test
  fun worksAreSoldThroughUnpaidOrders() = runBlocking<Unit> {
    signUp()
    val workId = ok(api.createWork(CyProductionCreate(title = "星空图纸", content = "完整图纸".repeat(10), images = "a.jpg,b.jpg",
      price = "10", discount = "8", open_discount = 1))).workId

    signUp() // a buyer
    val seen = ok(api.getWorkDetail(workId))
    assertEquals("星空图纸", seen.title)
    assertEquals(8.0, seen.realPrice, 0.001)
    assertFalse(seen.isMine || seen.isUnlocked)
    assertEquals(listOf("a.jpg"), seen.images) // locked: first image only

    val order = ok(api.unlockWorkPayCenter(WorkPayCenterUnlockRequest(workId)))
    assertEquals("8.00", order.money)
    assertEquals(false, ok(api.queryWorkPayCenter(PayCenterQueryRequest(order.orderNo!!))).isPay)
    // the legacy pay service (ApiPay, raw text read by PayData) knows the order and refuses payment
    val legacy = CyData.create(ApiPay::class.java).wakeUpPay(HttpUtils.getPayParams(PayChannel.WECHAT, order.orderNo, null)).execute()
    assertEquals("40023", PayData(legacy.body()).code)
  }

  @Test
  fun commentsOfBothServicesShareFloorsAndLikes() = runBlocking<Unit> {
    signUp()
    val first = ok(api.createComment(CommentCreateRequest("第一", "p1002")))
    assertEquals(listOf(1, 1), listOf(first.floor, first.canDel))

    signUp() // another reader, through the floor-comment service
    ok(CommentApi.firstSubmit(Comment1stSubmitRequest(0, "p1002", "第二")))
    val like = ok(CommentApi.commentHitRule(CommentHitRuleRequest(ActionHitRuleRequest(0, "p1002", first.floor, first.comment_id, first.uid))))
    assertTrue(like.is_hit_rule)
    assertEquals(1, like.current_hit_rule_count)

    val page = ok(api.getCommentList(CommentListRequest("p1002", null, 1, 20)))
    assertEquals(listOf("第一", "第二"), page.list.map { it.content })
    assertEquals(listOf(1, 2), page.list.map { it.floor })
    assertEquals(listOf(1, 0), page.list.map { it.like_count })
    assertEquals(listOf(0, 1), page.list.map { it.canDel })
    assertTrue(page.list[0].is_hit_rule)
  }

  @Test
  fun bbsCheckinCookiePostsAThread() = runBlocking<Unit> {
    signUp()
    assertEquals(true, ok(api.bbsCheckin()).rewards!!.single { it.type == "cookie" }.filled)
    val cookie = ok(api.getBbsSetting()).slots!!.firstNotNullOf { it.cookieCode() }

    val created = ok(api.createBbsThread(BbsThreadCreateRequest(boardId = 2, title = "求图纸", content = "有没有猫咪图纸", cookieCode = cookie)))
    assertEquals("No.${created.serialNumber}", created.displaySerial)
    val thread = ok(api.getBbsThreadDetail(BbsThreadDetailRequest(created.threadId!!)))
    assertEquals(listOf("求图纸", "有没有猫咪图纸", cookie, "拼豆"), listOf(thread.title, thread.content, thread.cookieCode, thread.boardName))
  }

  @Test
  fun pinDouRewardFillsTheWalletAndFollowsAreCounted() = runBlocking<Unit> {
    signUp()
    val author = ok(api.getUserProfile(UserProfileRequest(null)))
    signUp()
    val me = ok(api.getUserProfile(UserProfileRequest(null)))
    val pd = PinDouClient.api

    val claimed = pd.claimAppEntryReward(PinDouClaimRewardRequest()).body()!!
    assertEquals(200, claimed.code)
    assertEquals(true, claimed.data!!.newlyClaimed)
    assertEquals(false, pd.claimAppEntryReward(PinDouClaimRewardRequest()).body()!!.data!!.newlyClaimed)
    assertEquals("0.50", ok(api.getWalletInfo()).balance)

    val follow = pd.follow(author.uid!!).body()!!.data!!
    assertTrue(follow.isFollowing)
    assertEquals(1, follow.followersCount)
    assertEquals(listOf(me.nickname), pd.followers(author.uid!!, 1, 20).body()!!.data!!.items.map { it.nickname })
  }

  @Test
  fun communityArticlesArePaged() {
    val page = CyData.create(CommunityApi::class.java).getCategoryList("1", "app", 1, 1).execute().body()!!
    assertEquals(0, page.code)
    assertEquals(listOf("拼豆入门：工具与材料"), page.data.list!!.map { it.title })
    assertEquals(1, page.data.is_more)
  }

  @Test
  fun uploadsReachStorage() {
    signUp()
    val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
    // presigned PUT: CyApi.getUploadUrl, then FileUploadModel's own client
    val file = File(app.cacheDir, "bead.png").apply { writeBytes(bytes) }
    var uploaded: List<FileObject>? = null
    var error: String? = null
    val job = CoroutineScope(Dispatchers.IO).launch {
      FileUploadModel().uploadFile(listOf(FileObject().apply { localUrl = file.path }), object : UploadCallback {
        override fun onSuccess(files: List<FileObject>) { uploaded = files }
        override fun onError(files: List<FileObject>, message: String) { error = message }
      })
    }
    while (job.isActive) { idleMain(); Thread.sleep(10) }
    idleMain()
    assertNull(error)
    assertArrayEquals(bytes, rawGet(uploaded!!.single().serverUrl))

    // legacy multipart upload (ApiFile) and form profile update (OldApi)
    val part = mapOf("file\"; filename=\"cat.png" to bytes.toRequestBody("image/png".toMediaType()))
    val url = CyClient.apiFile.upload(part).execute().body()!!.data.file
    assertArrayEquals(bytes, rawGet(url))
    val user = CyClient.mjApi.createCoachParams(mapOf("nick" to "老用户", "sex" to 1)).execute().body()!!
    assertEquals(listOf<Any>(0, "老用户", 1), listOf(user.code, user.data.nick, user.data.sex))
  }

  @Test
  fun numberVerificationAndPassportAnswerTheirModels() {
    val phone = "13700000001"
    val nvsToken = server.issueNvsToken(phone)
    val auth = CyClient.nvsApi.auth(nvsToken, "sdk").execute().body()!!
    assertEquals(0, auth.code)
    assertEquals(phone, auth.data.mobile)
    assertNotNull(auth.data.salt)
    assertEquals(40101, CyClient.nvsApi.auth(nvsToken, "sdk").execute().body()!!.code) // spent

    val info = CyData.create(ApiPassportppCom::class.java).getUserInfoThird("wx-app", "wx-code").execute().body()!!
    assertEquals("1", info.code)
    assertEquals("u" + info.data!!.thirdId, info.data!!.thirdUnionid)
  }

  @Test
  fun businessErrorReachesFlowAndCallbacksAndKeepsTheLogin() = runBlocking<Unit> {
    signUp()
    val token = prefs.aCToken
    val states = mutableListOf<ApiResponse<Boolean>?>()
    var shown: String? = null
    asFlow { api.editUser(EditUserRequest(" ", null, null, null, null, null)) }.onEach { states += it }.collectSimple(onError = { shown = it })

    assertEquals(listOf(ApiResponse.Loading(), ApiResponse.BusinessError(40006, "昵称需为1-20个字")), states)
    assertEquals("昵称需为1-20个字", shown)
    assertEquals(token, prefs.aCToken)
  }

  @Test
  fun logoutCodesClearTheTokenAndReturnHome() = runBlocking<Unit> {
    while (shadowOf(app).nextStartedActivity != null) Unit
    prefs.aCToken = "expired-token"
    val expired = asFlow { api.getWalletInfo() }.toList().last()
    assertEquals(10002, (expired as ApiResponse.BusinessError).code)
    assertNull(prefs.aCToken)
    idleMain()
    assertEquals(HomePageActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

    val anonymous = asFlow { api.getWalletInfo() }.toList().last() // no token at all: 10001
    assertEquals(10001, (anonymous as ApiResponse.BusinessError).code)
    idleMain()
    assertEquals(HomePageActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
  }

  @Test
  fun networkFailureBecomesNetworkError() = runBlocking<Unit> {
    val deadPort = ServerSocket(0).use { it.localPort }
    System.setProperty(CyStandInServer.HOST_PROPERTY, "http://127.0.0.1:$deadPort")
    app.initSdk() // the app's clients now point at a port nobody listens on
    val states = mutableListOf<ApiResponse<*>?>()
    var shown: String? = null
    asFlow { api.getBbsBoards() }.onEach { states += it }.collectSimple(onError = { shown = it })
    assertTrue(states[0] is ApiResponse.Loading)
    assertTrue((states[1] as ApiResponse.NetworkError).throwable is ConnectException)
    assertEquals(2, states.size)
    assertEquals("网络异常，请稍后重试", shown)
  }
}
