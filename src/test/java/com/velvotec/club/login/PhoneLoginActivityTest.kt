/*
 * Drives PhoneLoginActivity directly, opened with a PhoneLogin for a given Source, for refused
 * input and for binding a phone. It reuses LoginActivityTest's companion helpers for numbers,
 * toasts and codes, and checks results in the user prefs and CyUserManager. submit taps the button
 * and waits until the given condition holds. Tests that expect a refusal reset ShadowToast first,
 * so only a new toast ends the wait.
 */
package com.velvotec.club.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.common.prefs.PreferencesFactory
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.shownText
import com.velvotec.club.login.LoginActivityTest.Companion.enterPhoneAndCode
import com.velvotec.club.login.LoginActivityTest.Companion.lastToast
import com.velvotec.club.login.LoginActivityTest.Companion.newPhone
import com.velvotec.club.login.model.PhoneLogin
import com.velvotec.club.setting.CySettingActivity
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The phone page's refusals, and binding a phone (PhoneLoginActivity with Source.EDIT_BIND_PHONE). */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {

  private val prefs get() = PreferencesFactory.getUserPref()

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  /**
   * The source decides the page's mode, and the button text shows it: "登录", "下一步" or "绑定".
   */
  private fun open(source: PhoneLoginActivity.Companion.Source): PhoneLoginActivity =
    Robolectric.buildActivity(
      PhoneLoginActivity::class.java,
      PhoneLoginActivity.getIntent(RuntimeEnvironment.getApplication(), PhoneLogin(source))
    ).setup().get()

  /**
   * until is passed as idleUntil's done parameter.
   */
  private fun submit(page: PhoneLoginActivity, until: () -> Boolean) {
    page.findViewById<View>(R.id.btn_phone_login_submit).performClick()
    StandIn.idleUntil(done = until)
  }

  @Test
  fun wrongCodeShowsTheStandInsMessageAndStaysSignedOut() {
    val page = open(PhoneLoginActivity.Companion.Source.LOGIN)
    val phone = newPhone()
    // The typed code always differs from the sent one: a sent "000000" gives "111111", anything
    // else gives "000000".
    enterPhoneAndCode(page, phone) { sent -> if (sent == "000000") "111111" else "000000" }
    // Clears the earlier toast so it cannot end the wait before the server answers.
    ShadowToast.reset()
    submit(page) { ShadowToast.getLatestToast() != null }

    assertEquals("验证码错误或已过期", lastToast())
    assertNull(prefs.aCToken)
    assertNull(CyUserManager.currentUser)
    assertFalse(page.isFinishing)
  }

  @Test
  fun emptyOrMalformedNumberIsRefusedBeforeAnyCodeIsSent() {
    val page = open(PhoneLoginActivity.Companion.Source.LOGIN)
    // If the SMS log is the same size at the end, no code was requested for either input.
    val smsBefore = StandIn.server.smsLog().size
    page.findViewById<View>(R.id.tv_phone_login_send).performClick()
    assertEquals("请输入手机号", lastToast())
    // "abc" passes the empty check but is refused as a malformed number.
    page.findViewById<EditText>(R.id.et_phone_login_phone).setText("abc")
    page.findViewById<View>(R.id.tv_phone_login_send).performClick()
    assertEquals("请输入正确的手机号", lastToast())
    assertEquals(smsBefore, StandIn.server.smsLog().size)
  }

  @Test
  fun signedOutVisitorGetsAVisitorTokenAndBindsAPhone() {
    val last = StandIn.signIn()
    val settings = Robolectric.buildActivity(CySettingActivity::class.java).setup().get()
    // Signs out through settings and its confirm dialog, which is found by the
    // "CyConfirmBottomDialog" tag.
    settings.findViewById<View>(R.id.cycb_setting_logout).performClick()
    StandIn.idleMain()
    val confirm = settings.supportFragmentManager.findFragmentByTag("CyConfirmBottomDialog") as DialogFragment
    shownText(confirm.dialog!!.window!!.decorView, "确定").performClick()
    StandIn.idleUntil { settings.isFinishing }
    // Signing out returns to the home, and the session is then a visitor.
    LoginActivityTest.next(settings, HomePageActivity::class.java)
    assertTrue(CyUserManager.isVisitor())

    val page = open(PhoneLoginActivity.Companion.Source.EDIT_BIND_PHONE)
    assertEquals("绑定", page.findViewById<TextView>(R.id.btn_phone_login_submit).text.toString())
    val phone = newPhone()
    enterPhoneAndCode(page, phone) { sent -> if (sent == "000000") "111111" else "000000" }
    ShadowToast.reset()
    // A wrong code leaves the visitor session in place, with a user id different from the account
    // that signed out.
    submit(page) { ShadowToast.getLatestToast() != null }
    assertEquals("验证码错误或已过期", lastToast())
    assertTrue(CyUserManager.isLoggedIn())
    assertTrue(CyUserManager.isVisitor())
    assertNotEquals(last.uid, CyUserManager.userId)
    assertEquals(CyUserManager.currentUser!!.uid, CyUserManager.userId)

    // The code the server recorded for this phone is correct, so the bind goes through and the
    // page finishes.
    page.findViewById<EditText>(R.id.et_phone_login_code).setText(StandIn.server.lastSmsCode(phone))
    submit(page) { page.isFinishing }
    // The stored phone is masked: "13700000005" becomes "137****0005".
    assertEquals(phone.take(3) + "****" + phone.takeLast(4), CyUserManager.currentUser!!.phone)
    assertFalse(CyUserManager.isVisitor())
  }

  @Test
  fun accountWithAPhoneVerifiesItBeforeBindingANewOne() {
    val oldPhone = StandIn.signUp()
    // Collects the whole flow so currentUser, with its phone, is loaded before the page opens;
    // that phone is why the button reads "下一步".
    runBlocking { CyUserManager.loadCurrentUser().toList() }
    val page = open(PhoneLoginActivity.Companion.Source.EDIT_BIND_PHONE)
    val submitButton = page.findViewById<TextView>(R.id.btn_phone_login_submit)
    assertEquals("下一步", submitButton.text.toString())
    enterPhoneAndCode(page, oldPhone)
    // Verifying the old phone switches the button to "绑定" for the new number.
    submit(page) { submitButton.text.toString() == "绑定" }

    val newPhone = newPhone()
    enterPhoneAndCode(page, newPhone)
    submit(page) { page.isFinishing }
    // Only the last four digits are compared, because the stored phone is masked.
    assertEquals(newPhone.takeLast(4), CyUserManager.currentUser!!.phone!!.takeLast(4))
  }
}
