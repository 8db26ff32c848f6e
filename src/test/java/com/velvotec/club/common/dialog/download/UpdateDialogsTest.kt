/*
 * Checks the update offer that HomePageActivity makes at start, using a SeededStandIn whose
 * latest_version names 1.1.0 with a local temp file to download. Each test calls newerVersion
 * first, since it starts and joins the server that leave stops. The optional case checks that
 * skipping stores the version and that a resume does not offer it again. The forced cases check
 * that back does not dismiss the dialog, that the download ends in an install intent with the
 * file's bytes, and that a failure after recreation still shows a toast. waitFor, runFor and step
 * drive the looper together with its clock.
 */
package com.velvotec.club.common.dialog.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.liulishuo.filedownloader.services.FileDownloadService
import com.velvotec.club.R
import com.velvotec.club.SeededStandIn
import com.velvotec.club.common.download.ApkDownloadManager
import com.velvotec.club.home.HomePageActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The update check at the home screen's start: a newer version offers or forces the download of its file. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogsTest {
  /**
   * These bytes are what a finished download must save; the failure test deletes the file so the
   * server cannot serve it.
   */
  private val apk = File.createTempFile("ciya-1.1.0", ".apk").apply { writeBytes("PK update 1.1.0".toByteArray()); deleteOnExit() }
  /**
   * Set by newerVersion; leave would throw UninitializedPropertyAccessException in a test that
   * never called it.
   */
  private lateinit var standIn: SeededStandIn

  /** The stand-in names version 1.1.0 (the app is 1.0.0) with [apk] to download; below [forceBelow] it is forced. */
  private fun newerVersion(forceBelow: String) {
    standIn = SeededStandIn {
      getAsJsonObject("latest_version").apply {
        addProperty("version", "1.1.0")
        addProperty("force_below", forceBelow)
        addProperty("file", apk.path)
      }
    }
    val app = standIn.join()
    // the one-shot welcome was seen on an earlier start
    app.getSharedPreferences("cy_welcome", Context.MODE_PRIVATE).edit().putBoolean("cy.welcome.did_show", true).commit()
  }

  @After
  fun leave() = standIn.leave()

  @Test
  fun optionalUpdateShowsAndSkippingRemembersTheVersion() {
    // The installed 1.0.0 is not below 0.0.0, so the update is only offered, not forced.
    newerVersion(forceBelow = "0.0.0")
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
    waitFor { home.get().supportFragmentManager.findFragmentByTag(CyDownloadBottomDialog.TAG) != null }
    val dialog = home.get().supportFragmentManager.findFragmentByTag(CyDownloadBottomDialog.TAG) as DialogFragment
    dialog.requireDialog().findViewById<View>(R.id.btn_dialog_download_cancel).performClick()
    waitFor { !dialog.isAdded }
    assertEquals("1.1.0", updatePrefs().getString("skipped_version", null))

    // A resume must not bring the dialog back once 1.1.0 is skipped; runFor gives any such answer
    // time to arrive first.
    home.pause().resume()
    runFor(1000)
    assertNull(home.get().supportFragmentManager.findFragmentByTag(CyDownloadBottomDialog.TAG))
  }

  @Test
  fun forcedUpdateBlocksAndDownloadsTheFileToInstall() {
    // 1.0.0 is below 1.1.0, so the update is forced, and the stored skip of 1.1.0 set next must
    // not hold it back.
    newerVersion(forceBelow = "1.1.0")
    updatePrefs().edit().putString("skipped_version", "1.1.0").commit()
    val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
    val home = controller.get()
    waitFor { home.supportFragmentManager.findFragmentByTag(CyDownloadForceBottomDialog.TAG) != null }
    val dialog = home.supportFragmentManager.findFragmentByTag(CyDownloadForceBottomDialog.TAG) as DialogFragment
    // Back must leave the forced dialog showing; 200 ms of looper time lets any dismissal happen
    // before the check.
    dialog.requireDialog().onBackPressed()
    runFor(200)
    assertTrue(dialog.requireDialog().isShowing)

    dialog.requireDialog().findViewById<View>(R.id.btn_force_download_confirm).performClick()
    // the user leaves the app while it downloads
    controller.pause().saveInstanceState(Bundle()).stop()
    // FileDownloader starts its service; the host creates it as Android would
    val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    // startCommand(0, 1) delivers the start with no flags and start id 1 to the service built from
    // the recorded intent.
    Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, service).create().startCommand(0, 1)
    // The install intent is started from the home screen once the file is saved, even though that
    // screen is stopped.
    waitFor { shadowOf(home).peekNextStartedActivity() != null }
    val install = shadowOf(home).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, install.action)
    assertEquals("application/vnd.android.package-archive", install.type)
    // The file at getDefaultSavePath must hold exactly the bytes of the served file.
    assertArrayEquals(apk.readBytes(), File(ApkDownloadManager.getDefaultSavePath(home)).readBytes())
    // Once the download has finished, no update download stays marked active.
    assertFalse(ApkDownloadManager.isUpdateDownloadActive())
  }

  @Test
  fun aForcedDownloadFailingAfterTheScreenTurnedIsReported() {
    newerVersion(forceBelow = "1.1.0")
    val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
    waitFor { controller.get().supportFragmentManager.findFragmentByTag(CyDownloadForceBottomDialog.TAG) != null }
    val dialog = controller.get().supportFragmentManager.findFragmentByTag(CyDownloadForceBottomDialog.TAG) as DialogFragment
    dialog.requireDialog().findViewById<View>(R.id.btn_force_download_confirm).performClick()
    // the screen turns while it downloads, and the file is gone at the server
    controller.recreate()
    // The file is deleted after the click but before the service runs, so the download fails at
    // the server.
    apk.delete()
    val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, service).create().startCommand(0, 1)
    // Only the toast's prefix is matched, and the test passes as soon as any toast starting with
    // it is shown.
    waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("下载失败") == true }
  }

  private fun updatePrefs() = RuntimeEnvironment.getApplication().getSharedPreferences("cy_update_prefs", Context.MODE_PRIVATE)

  /** Runs the main looper with its clock (FileDownloader posts its messages delayed) until [done]. */
  private fun waitFor(done: () -> Boolean) {
    // The wait is limited to 10 s of wall time, and each step advances the looper clock and
    // sleeps.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
      assertTrue("timed out waiting", System.currentTimeMillis() < end)
      step()
    }
  }

  /** Runs the main looper for [ms], for answers that must not change the screen. */
  private fun runFor(ms: Long) {
    // Runs whole steps until ms of wall time have passed, asserting nothing; the caller checks the
    // screen afterwards.
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) step()
  }

  private fun step() {
    // idleFor moves the looper clock 10 ms so messages posted with delays run, and the sleep gives
    // other threads time to post.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    Thread.sleep(10)
  }
}
