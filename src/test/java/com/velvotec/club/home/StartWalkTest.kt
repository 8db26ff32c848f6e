package com.velvotec.club.home

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.common.prefs.PreferencesFactory
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.home.welcome.CyWelcomeActivity
import com.velvotec.club.login.LoginActivity
import com.velvotec.club.login.LoginActivityTest
import com.velvotec.club.login.PhoneLoginActivity
import com.velvotec.club.message.MessageSupportActivity
import com.velvotec.club.setting.CySettingActivity
import com.velvotec.club.user.CyUserManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: agreement, home tabs, sign-in,
 * the own page, settings, messages and the invite code dialog. On each screen every control it
 * shows has a size, lies on the screen (or in a list that scrolls) and is what a touch on its
 * centre reaches; each step is a touch at the centre of what it taps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest {

  @Before
  fun freshInstall() {
    PreferencesFactory.clear()
    PreferencesFactory.getUserPref().clear()
    CyUserManager.currentUser = null
    StandIn.pointHosts()
  }

  @After
  fun leave() = StandIn.leave()

  @Test
  fun everyControlOnTheWayInIsSeenAndTakesATouch() {
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartPageActivity::class.java)
    val start = Robolectric.buildActivity(StartPageActivity::class.java, launcher).setup().get()
    StandIn.idleMain()
    val agreement = (start.supportFragmentManager.findFragmentByTag("AgreementManager") as DialogFragment).requireDialog().window!!.decorView
    touch(shownText(agreement, "同意"))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

    val home = next(start, HomePageActivity::class.java)
    waitFor(home, "热门作品")
    touch(home.findViewById(R.id.vt_tab_pindou))
    touch(home.findViewById(R.id.tab_mine))

    val login = next(home, LoginActivity::class.java)
    touch(login.findViewById(R.id.btn_login_options_phone))
    val phoneLogin = next(login, PhoneLoginActivity::class.java)
    val phone = LoginActivityTest.newPhone()
    phoneLogin.findViewById<EditText>(R.id.et_phone_login_phone).setText(phone)
    touch(phoneLogin.findViewById(R.id.tv_phone_login_send))
    StandIn.idleUntil { phoneLogin.findViewById<TextView>(R.id.tv_phone_login_send).text.endsWith("s后重新获取") }
    phoneLogin.findViewById<EditText>(R.id.et_phone_login_code).setText(StandIn.server.lastSmsCode(phone))
    touch(phoneLogin.findViewById(R.id.btn_phone_login_submit))
    StandIn.idleUntil { phoneLogin.isFinishing }

    waitFor(home, CyUserManager.currentUser!!.nickname!!)
    touch(home.findViewById(R.id.account_creator_option_setting))
    assertUsable(next(home, CySettingActivity::class.java).window.decorView)
    touch(home.findViewById(R.id.home_notification))
    assertUsable(next(home, MessageSupportActivity::class.java).window.decorView)

    touch(home.findViewById(R.id.tab_home))
    touch(waitFor(home, "填写邀请码"))
    assertUsable(ShadowDialog.getLatestDialog().window!!.decorView)
  }

  /** The text view that reads [text] once the screen's answers have come in. */
  private fun waitFor(screen: Activity, text: String): TextView {
    StandIn.idleUntil { findView<TextView>(screen.window.decorView) { it.isShown && it.text.toString() == text } != null }
    return shownText(screen.window.decorView, text)
  }

  /** The screen [from] opened last; the one-shot welcome page that home opens once per install is passed by. */
  private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    while (shadowOf(from).peekNextStartedActivity()?.component?.className == CyWelcomeActivity::class.java.name) shadowOf(from).nextStartedActivity
    return LoginActivityTest.next(from, cls)
  }

  /** Checks the screen of [view], then touches the centre of [view] as a finger would. */
  private fun touch(view: View) {
    val root = view.rootView
    assertUsable(root)
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val screen = root.resources.displayMetrics
    assertTrue("${label(view)} is not on the screen", x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels)
    val time = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    // the screen is drawn at a finger's pace, so pages that slide in come to rest before the next touch
    repeat(3) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
      root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }
  }

  private fun assertUsable(root: View) {
    val screen = root.resources.displayMetrics
    for (control in allViews(root).filter { it.isShown && it.hasOnClickListeners() }) {
      val where = "${screenName(root)}: ${label(control)}"
      assertTrue("$where is 0 px", control.width > 0 && control.height > 0)
      val at = IntArray(2).also(control::getLocationOnScreen)
      val x = at[0] + control.width / 2f
      val y = at[1] + control.height / 2f
      if (!inScrollingList(control, root)) {
        assertTrue("$where is off the screen",
          at[0] >= 0 && at[1] >= 0 && at[0] + control.width <= screen.widthPixels && at[1] + control.height <= screen.heightPixels)
      } else if (x < 0 || y < 0 || x >= screen.widthPixels || y >= screen.heightPixels) {
        continue
      }
      var reached = touchTarget(root, x, y)
      while (reached != null && reached !== control) reached = reached.parent as? View
      assertTrue("$where is covered: a touch on it does not reach it", reached === control)
    }
  }

  private fun screenName(root: View): String =
    generateSequence(root.findViewById<View>(android.R.id.content).context) { (it as? ContextWrapper)?.baseContext }
      .firstOrNull { it is Activity }?.javaClass?.simpleName ?: "dialog"

  private fun label(view: View): String =
    (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
      ?: if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

  private fun inScrollingList(view: View, root: View): Boolean {
    var parent = view.parent as? View
    while (parent != null && parent !== root) {
      if (parent is RecyclerView || parent is ScrollView || parent is NestedScrollView || parent is ViewPager) return true
      parent = parent.parent as? View
    }
    return false
  }

  /** The view a touch at (x, y) on the screen goes to: the topmost clickable one there, as views hand touches on. */
  private fun touchTarget(view: View, x: Float, y: Float): View? {
    if (view.visibility != View.VISIBLE) return null
    val at = IntArray(2).also(view::getLocationOnScreen)
    if (x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
    if (view is ViewGroup) {
      for (i in view.childCount - 1 downTo 0) touchTarget(view.getChildAt(i), x, y)?.let { return it }
    }
    return view.takeIf { it.isClickable || it.isLongClickable }
  }
}
