package com.velvotec.club.api

import com.business.app.CyApplication
import com.business.core.libs.net.CyData
import com.business.core.libs.tools.share.api.ApiPassportppCom
import com.common.prefs.PreferencesFactory
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.StandIn
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.standin.CyStandInServer
import java.net.ConnectException
import java.net.ServerSocket
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's own HTTP rules through its Retrofit stack (CyData + JKInterceptor + LogInterceptor)
 * against the stand-in: the envelope and error paths of asFlow/LogInterceptor.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra instrumented package only keys it apart), so the app's network
// singletons (CyClient, CommentApi, PinDouClient) are first built here, against this stand-in, even
// when another test class already built them without the host override.
@Config(instrumentedPackages = ["com.velvotec.club.api"])
class ApiFamiliesTest {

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

  private fun idleMain() = StandIn.idleMain()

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
  fun aSavedAuthCookieGoesOutUnderItsNameAfterARestart() {
    val saved = app.getSharedPreferences("pp_auth_cookie_pref", 0)
    saved.edit().putString("pp_auth_value", "v1").putLong("pp_auth_expired", Long.MAX_VALUE).commit()
    app.initSdk() // the restart reads the cookie back
    val sent = CyData.create(ApiPassportppCom::class.java).getUserInfoThird("a", "c").execute().raw().request
    saved.edit().clear().commit()
    assertEquals("cy_auth=v1", sent.header("Cookie"))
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
