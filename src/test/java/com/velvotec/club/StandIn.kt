package com.velvotec.club

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.bumptech.glide.request.target.ViewTarget
import com.business.app.CyApplication
import com.business.core.libs.privacy.PrivacyAgreement
import com.common.prefs.PreferencesFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.login.request.PhoneLoginRequest
import com.velvotec.club.api.model.login.request.SmsCodeRequest
import com.velvotec.club.api.model.login.responese.PhoneLoginResponse
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.standin.CyStandInServer
import com.velvotec.club.user.CyUserManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in servers for the tests of one Robolectric sandbox: the app's network clients are
 * singletons of the sandbox, so every test class in it talks to this one server. [join] connects the
 * app as after the user agreed to the privacy terms; [leave] puts the host setting back.
 */
object StandIn {
  val server: CyStandInServer by lazy { CyStandInServer.start(0) }
  private val phones = AtomicInteger()
  private val http = OkHttpClient()
  private val gson = Gson()
  private var hostBefore: String? = null

  /**
   * Points the app's hosts at the stand-in. Every test class that starts screens calls it first, so
   * that no lazily built client of the sandbox (PinDouClient) keeps another host.
   */
  fun pointHosts() {
    hostBefore = System.getProperty(CyStandInServer.HOST_PROPERTY)
    System.setProperty(CyStandInServer.HOST_PROPERTY, server.baseUrl())
  }

  /** [pointHosts], forgets stored preferences and the user, agrees to privacy and inits the SDK with the stand-in's online params. */
  fun join(): CyApplication {
    pointHosts()
    val app = RuntimeEnvironment.getApplication() as CyApplication
    PreferencesFactory.clear()
    PreferencesFactory.getUserPref().clear()
    CyUserManager.currentUser = null
    PrivacyAgreement.setPrivacyAgreementAgreed(app, true)
    app.initSdk()
    // the start's load of the online params ends before the test sets any of its own
    Thread.getAllStackTraces().keys.filter { it.name == "online-params" }.forEach { it.join() }
    idleMain()
    return app
  }

  /**
   * Other test classes expect the host setting as they found it. The next test of the sandbox creates
   * the Application again, which sets Glide's view tag once more (a device creates it once per
   * process), so Glide forgets that this test's images used it. The screens the test left open are
   * destroyed: their collectors (the own page reloads the profile on each user change) would act in
   * the next test of the sandbox.
   */
  fun leave() {
    val screens = ActivityLifecycleMonitorRegistry.getInstance()
    Stage.values().filter { it != Stage.PRE_ON_CREATE && it != Stage.DESTROYED }.flatMap(screens::getActivitiesInStage)
      .forEach(InstrumentationRegistry.getInstrumentation()::callActivityOnDestroy)
    hostBefore?.let { System.setProperty(CyStandInServer.HOST_PROPERTY, it) } ?: System.clearProperty(CyStandInServer.HOST_PROPERTY)
    ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
  }

  /** Signs a new phone account up at the stand-in and stores its token as the login screen would; returns the phone. */
  fun signUp(): String {
    val phone = "139%08d".format(phones.incrementAndGet())
    post("app/login/sms/send", SmsCodeRequest(phone))
    val type = object : TypeToken<ApiResult<PhoneLoginResponse>>() {}.type
    val login: ApiResult<PhoneLoginResponse> = gson.fromJson(post("app/login/phone", PhoneLoginRequest(phone, server.lastSmsCode(phone))), type)
    PreferencesFactory.getUserPref().aCToken = login.data!!.token!!
    return phone
  }

  /** [signUp], then loads the profile into CyUserManager as the app does after a login. */
  fun signIn(): CyUserInfoModel {
    signUp()
    val loaded = runBlocking { CyUserManager.loadCurrentUser().toList().last() }
    return (loaded as ApiResponse.Success).data!!
  }

  /** A JSON POST straight to the stand-in, outside the app (to set up state). */
  fun post(path: String, body: Any): String =
    http.newCall(Request.Builder().url("${server.baseUrl()}/$path").post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build())
      .execute().use { it.body!!.string() }

  fun get(url: String): ByteArray = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

  fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

  /** Runs the main looper until [done] holds (the app's calls answer on IO threads), failing after [timeoutMs]. */
  fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      idleMain()
      if (done()) return
      assertTrue("timed out waiting", System.currentTimeMillis() < end)
      Thread.sleep(10)
    }
  }
}
