/*
 * Tests the settings screen's navigation and its account deletion, with the user signed in before
 * each test. The first test clicks the rows in map order and checks each started screen's class,
 * then taps the version label and reads its toast. The second deletes the account, confirms the
 * dialog, and checks that the stored token is cleared. It then restores the old token to show the
 * API now rejects it.
 */
package com.velvotec.club.setting

import android.view.View
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.common.prefs.PreferencesFactory
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.home.shownText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings rows open their screens; a tap on the version label shows the manifest's channel. */
@RunWith(RobolectricTestRunner::class)
class CySettingActivityTest {
  @Before
  fun signIn() {
    StandIn.join()
    StandIn.signIn()
  }

  @After
  fun leave() = StandIn.leave()

  @Test
  fun rowsOpenTheirScreensAndTheVersionLabelShowsTheChannel() {
    val settings = Robolectric.buildActivity(CySettingActivity::class.java).setup().get()
    // mapOf keeps insertion order. Two rows both lead to WebViewActivity, so for those rows only
    // the class is checked, not which page they load.
    val rows = mapOf(
      R.id.ll_setting_user_agreement to WebViewActivity::class.java,
      R.id.ll_setting_privacy_policy to WebViewActivity::class.java,
      R.id.ll_setting_privacy_policy_manager to CyPrivacyManagerActivity::class.java,
      R.id.ll_setting_feedback to CySettingFeedBackActivity::class.java,
      R.id.ll_setting_account_delete to CySettingAccountDeleteActivity::class.java,
    )
    for ((row, screen) in rows) {
      settings.findViewById<View>(row).performClick()
      // Each click's intent is removed as it is read. A row that starts nothing gives null and
      // fails on component.
      assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    settings.findViewById<View>(R.id.tv_app_version).performClick()
    StandIn.idleMain()
    // The toast is read from its view's message TextView.
    assertEquals("official", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
  }

  @Test
  fun accountDeletionClearsTheTokenAndTheStandInRefusesItAfterwards() {
    val settings = Robolectric.buildActivity(CySettingActivity::class.java).setup().get()
    settings.findViewById<View>(R.id.ll_setting_account_delete).performClick()
    val page = Robolectric.buildActivity(CySettingAccountDeleteActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    // Saved before deletion so it can be written back afterwards.
    val token = PreferencesFactory.getUserPref().aCToken
    page.findViewById<View>(R.id.cycb_setting_logout).performClick()
    StandIn.idleMain()
    shownText(ShadowDialog.getLatestDialog().window!!.decorView, "我知道了").performClick()
    // The page finishes only after the deletion call completes, so the test waits for that.
    StandIn.idleUntil { page.isFinishing }

    assertTrue(PreferencesFactory.getUserPref().aCToken.isNullOrBlank())
    // Writing the old token back makes the next request send it, so the answer shows whether the
    // API still accepts it.
    PreferencesFactory.getUserPref().aCToken = token
    assertEquals("登录已失效，请重新登录", runBlocking { CyClient.cyApi.getUserProfile(UserProfileRequest(null)) }.body()!!.message)
  }
}
