/*
 * Robolectric tests that press the home scan button, answer QRScanActivity's scanner request with
 * a text, and check where that text leads. Before each test StandIn joins and AndroidUtils'
 * channel is set to "test" through reflection; after each test both are undone. A URL must open
 * the web page, and plain text must show a dialog whose dismissal finishes the scan.
 */
package com.business.activity.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.business.activity.WebViewActivity
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.scanner.Intents
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.findView
import com.velvotec.club.login.LoginActivityTest.Companion.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The home scan entry of a dev channel build: the scanner's page URL opens in the web page. */
@RunWith(RobolectricTestRunner::class)
class QRScanActivityTest {
  /**
   * sChannel is a static field, so it is read and written with a null receiver.
   */
  private val channel = AndroidUtils::class.java.getDeclaredField("sChannel").apply { isAccessible = true }

  @Before
  fun join() {
    StandIn.join()
    channel.set(null, "test")
  }

  @After
  fun leave() {
    // Reset to null so later tests do not run with this channel.
    channel.set(null, null)
    StandIn.leave()
  }

  private fun scan(text: String): QRScanActivity {
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    home.findViewById<View>(R.id.home_scan).performClick()
    // The activity read here is the QRScanActivity started by the tap on home.
    val scan = next(home, QRScanActivity::class.java)
    val scanner = shadowOf(scan).nextStartedActivityForResult
    assertEquals(Intents.Scan.ACTION, scanner.intent.action)
    // Answers the scanner request with RESULT_OK and the text under Intents.Scan.RESULT, as a
    // finished scan would.
    shadowOf(scan).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
    return scan
  }

  @Test
  fun aScannedPageUrlOpensTheWebPageWithItsPort() {
    val url = "${StandIn.server.baseUrl()}/page"
    val scan = scan(url)
    val web = next(scan, WebViewActivity::class.java)
    // Only the part before '?' is compared, so a query added to the loaded URL does not fail the
    // check.
    assertEquals(url, shadowOf(findView<WebView>(web.window.decorView)).lastLoadedUrl.substringBefore('?'))
  }

  @Test
  fun aScannedTextThatIsNoUrlIsShownAndClosingItEndsTheScan() {
    val scan = scan("hello")
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    assertEquals("二维码中的内容为:hello", shadowOf(dialog).message.toString())
    // The progress bar must be gone while the dialog is shown.
    assertEquals(View.GONE, scan.findViewById<View>(R.id.progress_bar).visibility)
    dialog.dismiss()
    // Runs queued main-thread work, so the activity has finished by the time the assertion is
    // checked.
    StandIn.idleMain()
    assertTrue(scan.isFinishing)
  }
}
