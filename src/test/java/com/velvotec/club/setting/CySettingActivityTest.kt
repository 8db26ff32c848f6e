package com.velvotec.club.setting

import android.view.View
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.velvotec.club.R
import com.velvotec.club.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    val rows = mapOf(
      R.id.ll_setting_user_agreement to WebViewActivity::class.java,
      R.id.ll_setting_privacy_policy to WebViewActivity::class.java,
      R.id.ll_setting_privacy_policy_manager to CyPrivacyManagerActivity::class.java,
      R.id.ll_setting_feedback to CySettingFeedBackActivity::class.java,
      R.id.ll_setting_account_delete to CySettingAccountDeleteActivity::class.java,
    )
    for ((row, screen) in rows) {
      settings.findViewById<View>(row).performClick()
      assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    settings.findViewById<View>(R.id.tv_app_version).performClick()
    StandIn.idleMain()
    assertEquals("official", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
  }
}
