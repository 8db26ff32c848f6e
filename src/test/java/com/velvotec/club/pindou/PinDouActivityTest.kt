/*
 * Drives PinDouActivity under Robolectric, joining StandIn before each test and leaving it after.
 * One test builds the activity from the detail intent and checks that the share dialog reaches
 * each share SDK. The other checks that a bare detail link finishes the screen. The shareTo helper
 * taps the share button and idles the main looper so the dialog exists. It then clicks the parent
 * of the first view whose text matches the channel label.
 */
package com.velvotec.club.pindou

import android.content.Intent
import android.net.Uri
import android.view.View
import com.tencent.open.TDialog
import com.velvotec.club.R
import com.velvotec.club.StandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PinDouActivityTest {

  @Before
  fun setUp() {
    StandIn.join()
  }

  @After
  fun tearDown() {
    StandIn.leave()
  }

  /**
   * Right after the start (consent given, no scheme share yet) the poster reaches WeChat's SDK,
   * which answers that WeChat is missing, and QQ's stand-in, which offers QQ in its dialog.
   */
  @Test
  fun thePosterSharedAfterAFreshStartReachesTheShareSdks() {
    val detail = Robolectric.buildActivity(PinDouActivity::class.java,
      PinDouActivity.getDetailIntent(RuntimeEnvironment.getApplication(), "pd-0001")).setup().get()
    StandIn.idleMain()

    shareTo(detail, "微信")
    StandIn.idleUntil { ShadowLog.getLogsForTag("CLShare").any { it.msg == "未安装微信" } }
    shareTo(detail, "QQ")
    StandIn.idleUntil { ShadowDialog.getLatestDialog() is TDialog }
  }

  @Test
  fun aDetailLinkWithNeitherIdNorUuidClosesTheScreen() {
    // The view link has no query parameters at all, so there is neither an id nor a uuid; setup()
    // runs create, start and resume, so the screen is already finishing when the assert runs.
    val screen = Robolectric.buildActivity(PinDouActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ciya://pindou/detail"))).setup().get()
    assertTrue(screen.isFinishing)
  }

  private fun shareTo(detail: PinDouActivity, channel: String) {
    detail.findViewById<View>(R.id.share).performClick()
    StandIn.idleMain()
    val items = ArrayList<View>()
    // Searches the newest dialog for the label text; first() throws if the channel is not offered.
    ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(items, channel, View.FIND_VIEWS_WITH_TEXT)
    (items.first().parent as View).performClick()
  }
}
