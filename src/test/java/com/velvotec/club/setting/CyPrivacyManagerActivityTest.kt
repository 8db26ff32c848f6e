/*
 * Tests the privacy manager as launched from the settings screen. Before each test, the user is
 * signed in, the settings row is clicked, and the screen is built from the intent that click
 * started. One test checks the stored switch values and the permission-list launch. The other
 * withdraws consent through the confirm dialog and checks the agreement flag, the stored token and
 * the finishing state.
 */
package com.velvotec.club.setting

import android.view.View
import androidx.fragment.app.DialogFragment
import com.business.core.libs.privacy.PrivacyAgreement
import com.common.prefs.PreferencesFactory
import com.tencent.mmkv.MMKV
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.home.shownText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy manager, reached from the settings: its switches, the permission list, withdrawing consent. */
@RunWith(RobolectricTestRunner::class)
class CyPrivacyManagerActivityTest {
  private lateinit var privacy: CyPrivacyManagerActivity

  @Before
  fun openFromSettings() {
    StandIn.join()
    StandIn.signIn()
    val settings = Robolectric.buildActivity(CySettingActivity::class.java).setup().get()
    settings.findViewById<View>(R.id.ll_setting_privacy_policy_manager).performClick()
    privacy = Robolectric.buildActivity(CyPrivacyManagerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
  }

  @After
  fun leave() = StandIn.leave()

  @Test
  fun switchesAreStoredAndThePermissionListOpens() {
    privacy.findViewById<View>(R.id.info_intro_view).performClick()
    privacy.findViewById<View>(R.id.info_push_view).performClick()
    // The read defaults to true, so this passes only if the intro click actually stored false.
    assertFalse(MMKV.defaultMMKV().getBoolean("isInfoOpen", true))
    // Defaults to true, so this only shows the push click did not set isAdOpen to false.
    assertTrue(MMKV.defaultMMKV().getBoolean("isAdOpen", true))
    // Defaults to false, so this passes only if the push click stored true.
    assertTrue(MMKV.defaultMMKV().getBoolean("user_push_tag", false))

    privacy.findViewById<View>(R.id.permission_view).performClick()
    assertEquals(CyPermissionManagerActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
  }

  @Test
  fun withdrawingConsentClearsConsentAndToken() {
    privacy.findViewById<View>(R.id.privacy_view).performClick()
    // The dialog fragment is added after a posted transaction, so the main looper must run before
    // it can be found by tag.
    StandIn.idleMain()
    val dialog = privacy.supportFragmentManager.findFragmentByTag("CyConfirmBottomDialog") as DialogFragment
    shownText(dialog.requireDialog().window!!.decorView, "继续撤回").performClick()

    assertFalse(PrivacyAgreement.isPrivacyAgreementAgreed(privacy))
    // isNullOrEmpty accepts both a removed token and an empty one.
    assertTrue(PreferencesFactory.getUserPref().aCToken.isNullOrEmpty())
    assertTrue(privacy.isFinishing)
  }
}
