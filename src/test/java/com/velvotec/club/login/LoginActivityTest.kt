/*
 * Tests each way of signing in, started from the screens that lead to LoginActivity. The companion
 * helpers are shared with PhoneLoginActivityTest: newPhone gives numbers that differ for each
 * call, next checks and builds the last started activity, lastToast reads the newest toast, and
 * enterPhoneAndCode fills in a number and the code StandIn.server recorded for it. Results are
 * read from the user prefs token and CyUserManager.currentUser. leave resets the online config to
 * "{}" so a switch one test turns on does not reach the next test.
 */
package com.velvotec.club.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.business.core.libs.onlineconfig.CyOnlineParams
import com.common.prefs.PreferencesFactory
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.shownText
import com.velvotec.club.invite.InviteRecordListActivity
import com.velvotec.club.stat.CyStatReporter
import com.velvotec.club.user.CyUserManager
import com.velvotec.club.wxapi.WXEntryActivity
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each way of signing in, from the screens that lead to the login page, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

  companion object {
    /**
     * The counter lives in the companion and is never reset, so every number in the JVM run is
     * distinct.
     */
    private val phones = AtomicInteger()

    /** A phone number no other test signed up with. */
    fun newPhone() = "137%08d".format(phones.incrementAndGet())

    /** The activity that [from] started last, created and resumed. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
      val intent = shadowOf(from).nextStartedActivity
      // A null intent makes the compared name null, so the assertion fails and names the class
      // that was expected.
      assertEquals(cls.name, intent?.component?.className)
      // The activity is built from the recorded intent, so its extras reach the new activity.
      return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun lastToast(): String {
      // Flushes the main looper first so a queued toast is shown; a toast without a view fails on
      // !!.
      StandIn.idleMain()
      return ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /** Types the phone, asks the stand-in for a code and types the code it sent. */
    fun enterPhoneAndCode(page: PhoneLoginActivity, phone: String, code: ((String) -> String)? = null) {
      page.findViewById<EditText>(R.id.et_phone_login_phone).setText(phone)
      page.findViewById<View>(R.id.tv_phone_login_send).performClick()
      // the page has the stand-in's answer once its countdown runs
      StandIn.idleUntil { page.findViewById<TextView>(R.id.tv_phone_login_send).text.endsWith("s后重新获取") }
      // The code is read from the server's record for this phone, not from the screen.
      val sent = StandIn.server.lastSmsCode(phone)
      // With no transform the real code is typed; a transform lets a test type a wrong one.
      page.findViewById<EditText>(R.id.et_phone_login_code).setText(code?.invoke(sent) ?: sent)
    }
  }

  /**
   * A getter, so every use fetches the prefs again and sees changes made since.
   */
  private val prefs get() = PreferencesFactory.getUserPref()

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() {
    // Clears any online params a test set, such as the one-key switch, before leaving.
    CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(), "{}")
    StandIn.leave()
  }

  @Test
  fun smsLoginFromTheHomeInviteCellSignsInAndRunsThePendingInvite() {
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    StandIn.idleMain()
    // The text view may not handle clicks itself, so the loop climbs to the first ancestor that
    // has a listener.
    var card: View = shownText(home.window.decorView, "邀请好友")
    while (!card.hasOnClickListeners()) card = card.parent as View
    assertTrue(card.performClick())
    val login = next(home, LoginActivity::class.java)
    login.findViewById<View>(R.id.btn_login_options_phone).performClick()
    val page = next(login, PhoneLoginActivity::class.java)
    val phone = newPhone()
    enterPhoneAndCode(page, phone)
    page.findViewById<View>(R.id.btn_phone_login_submit).performClick()
    // The phone page finishing marks the end of a successful sign-in.
    StandIn.idleUntil { page.isFinishing }

    assertTrue(login.isFinishing)
    assertTrue(!prefs.aCToken.isNullOrBlank())
    assertEquals(CyUserManager.currentUser!!.uid, prefs.uid)
    // The default nickname is "用户" plus the characters after index 7: "13700000001" gives
    // "用户0001".
    assertEquals("用户" + phone.substring(7), CyUserManager.currentUser!!.nickname)
    // the invite that asked for the login goes on: its code opens the invite records
    var opened: Intent? = null
    // The capture in also keeps the first started intent, which is then checked as
    // InviteRecordListActivity.
    StandIn.idleUntil { shadowOf(home).nextStartedActivity?.also { opened = it } != null }
    assertEquals(InviteRecordListActivity::class.java.name, opened!!.component!!.className)
  }

  @Test
  fun aSignedOutStartReportsAVisitAndAFirstSmsSignInARegister() {
    // a new process: the reporter that an earlier start in this JVM left running starts afresh
    for ((field, value) in listOf("started" to false, "lastReportedLoggedIn" to null)) {
      CyStatReporter::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    }
    // Only log entries added after this size count toward received().
    val before = StandIn.server.statLog().size
    fun received() = StandIn.server.statLog().drop(before).map { it["key"] to it["uid"]?.toString() }
    StandIn.join()
    // The pair ("app_visit", null) is tested for membership, because the infix to binds tighter
    // than in; a null uid means the visit is reported signed out.
    StandIn.idleUntil { "app_visit" to null in received() }

    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<View>(R.id.btn_login_options_phone).performClick()
    val page = next(login, PhoneLoginActivity::class.java)
    enterPhoneAndCode(page, newPhone())
    page.findViewById<View>(R.id.btn_phone_login_submit).performClick()
    StandIn.idleUntil { page.isFinishing }
    // The register event carries the new user's uid as a string.
    StandIn.idleUntil { "app_register" to CyUserManager.currentUser!!.uid.toString() in received() }
  }

  @Test
  fun mineTabSignedOutLeadsToLogin() {
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    StandIn.idleMain()
    home.findViewById<View>(R.id.tab_mine).performClick()
    next(home, LoginActivity::class.java)
    // Drains every remaining recorded start; generateSequence stops at the first null.
    val later = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
    assertFalse(LoginActivity::class.java.name in later) // once per tap
  }

  @Test
  fun oneKeyLoginSwitchedOnAsksItsSdkAndFallsBackToSms() {
    // With the switch on, LoginActivity goes straight to PhoneLoginActivity with no option tapped.
    CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(), "{\"one_key_login_switch\":\"1\"}")
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val page = next(login, PhoneLoginActivity::class.java)
    assertEquals("一键登录初始化失败", lastToast())
    // After the one-key attempt fails, the page stays in SMS mode with the "登录" button.
    assertEquals("登录", page.findViewById<TextView>(R.id.btn_phone_login_submit).text.toString())
  }

  @Test
  fun wechatSendsTheAuthRequestAndItsCodeSignsIn() {
    val app = RuntimeEnvironment.getApplication()
    // WeChat installed: a package carrying the signature the SDK checks for
    val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
      .apply { isAccessible = true }.get(null) as String
    // A com.tencent.mm package signed with the value the SDK compares against makes the SDK treat
    // WeChat as installed.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = "com.tencent.mm"
      signatures = arrayOf(Signature(signature))
    })
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<View>(R.id.btn_login_options_wechat_container).performClick()
    // The auth request leaves as an activity start on the application, aimed at WeChat's package.
    val request = shadowOf(app).nextStartedActivity
    assertEquals("com.tencent.mm", request.component!!.packageName)
    assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"))

    // WeChat answers with an auth code, as its app does, through WXEntryActivity
    val answer = Bundle().also { SendAuth.Resp().apply { code = "wx-" + newPhone(); errCode = 0 }.toBundle(it) }
    // Sends the response the way WeChat would, addressed to this app's package with the sendresp
    // content.
    MMessageActV2.send(app, MMessageActV2.Args().apply {
      targetPkgName = app.packageName
      bundle = answer
      content = "weixin://sendresp"
    })
    // The started intent gets the token extra before it is given to WXEntryActivity.
    val back = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    Robolectric.buildActivity(WXEntryActivity::class.java, back).setup()
    StandIn.idleUntil { login.isFinishing }

    assertTrue(!prefs.aCToken.isNullOrBlank())
    // A WeChat sign-in gives a nickname that starts with "微信用户".
    assertTrue(CyUserManager.currentUser!!.nickname!!.startsWith("微信用户"))
  }
}
