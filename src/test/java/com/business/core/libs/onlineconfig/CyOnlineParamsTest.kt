/*
 * Checks that online params set on StandIn's server before start reach the app. review_versions
 * matching the app's own version shows the recommend tab, server_host_config changes URL hosts,
 * and the cell switches decide the home list. Two callers asking for the same posts at once must
 * both get an answer. Each test sets its params and then joins, and restore puts every changed key
 * back, clears the loaded params and leaves.
 */
package com.business.core.libs.onlineconfig

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.common.utils.ServerHostHelper
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.agent.PostDataCenter
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.adapter.CyPageAdapter
import com.velvotec.club.home.fragment.CyHomeFragment
import com.velvotec.club.home.fragment.CyIntroduceFragment
import com.velvotec.club.home.model.CyIntroduceModel
import com.velvotec.club.home.model.CyHomeInviteEntryData
import com.velvotec.club.home.model.CyHomeRewardOverviewData
import com.velvotec.club.post.detail.CyPostDetailActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The online params come from the stand-in at start and reach review mode, the home cells and the host config. */
@RunWith(RobolectricTestRunner::class)
class CyOnlineParamsTest {
  /**
   * Maps each key a test changed to its value before the change, as returned by setOnlineParam, so
   * that restore can write it back.
   */
  private val changed = mutableMapOf<String, String?>()
  /**
   * Every home screen started by a test, destroyed in restore.
   */
  private val homes = mutableListOf<ActivityController<HomePageActivity>>()

  /** Starts the home screen; it is closed after the test, so that it follows no later test's user. */
  private fun home(): HomePageActivity =
    Robolectric.buildActivity(HomePageActivity::class.java).setup().also { homes += it }.get()

  /** Sets params at the stand-in, then starts the app as after consent and waits for its load of them. */
  private fun startWith(vararg params: Pair<String, String>) {
    // getOrPut records a key only the first time it is set. When show_invite_cell is set again in
    // a later startWith call, the value from before the first change is kept, so restore returns
    // the server to its state before the test.
    params.forEach { (key, value) -> changed.getOrPut(key) { StandIn.server.setOnlineParam(key, value) } }
    StandIn.join()
  }

  @After
  fun restore() {
    homes.forEach { it.pause().stop().destroy() }
    changed.forEach { (key, value) -> StandIn.server.setOnlineParam(key, value) }
    // Loading "{}" clears the params held in the app, so the next test starts without this test's
    // values.
    CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(), "{}")
    StandIn.leave()
  }

  @Test
  fun reviewVersionsShowTheRecommendTabWhosePostsOpen() {
    val app = RuntimeEnvironment.getApplication()
    // The list includes the running app's own version name, so this build matches a review
    // version.
    startWith(
      "review_versions" to "0.0.1, " + AppUtils.getAppVersionName(app.packageName),
      "server_host_config" to """{"https://h5.ciya.example/":{"0":"https://h5-review.ciya.example"}}""",
    )
    // the callback reloaded the host config
    assertEquals("https://h5-review.ciya.example/a", ServerHostHelper.handleUrlHost("https://h5.ciya.example/a", 2).toString())

    val home = home()
    assertEquals(View.VISIBLE, home.findViewById<View>(R.id.vt_tab_recommend).visibility)
    home.findViewById<View>(R.id.vt_tab_recommend).performClick()
    val recommend = home.supportFragmentManager.fragments.filterIsInstance<CyIntroduceFragment>().single()
    val grid = recommend.requireView().findViewById<RecyclerView>(R.id.base_list)
    // Cards with an empty title have not had their posts filled yet, so only titled cards can be
    // clicked.
    fun titledCards() = (0 until grid.childCount).map { grid.getChildAt(it) }
      .filter { it.findViewById<android.widget.TextView>(R.id.tv_title).text.isNotEmpty() }
    StandIn.idleUntil { titledCards().isNotEmpty() } // PostDataCenter fills the cards' posts after the grid shows
    val centre = titledCards().first()
    centre.performClick()
    // Advances the main looper by two seconds so that delayed work from the click runs before the
    // started activity is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    val opened = shadowOf(home).nextStartedActivity
    assertEquals(CyPostDetailActivity::class.java.name, opened.component!!.className)
    // The first titled card can hold either post, so both ids are accepted.
    assertTrue(opened.getStringExtra("post_id") in listOf("p1001", "p1002"))
  }

  @Test
  fun aSecondCardAskingForPostsInFlightHearsBackToo() {
    startWith()
    var heard = 0
    // The id is new on every run, so no earlier result exists and the second call is made while
    // the first request is still pending.
    val ids = "p${System.nanoTime()}"
    repeat(2) { PostDataCenter.instance.getListByIds(CyIntroduceModel().apply { value = ids }) { heard++ } }
    // Waits until both callbacks have run.
    StandIn.idleUntil { heard == 2 }
  }

  @Test
  fun cellSwitchesDecideTheHomeCells() {
    fun homeItems(): List<Any?> {
      // Each call starts a fresh home and lets it settle, so it reads the params loaded at that
      // moment.
      val fragment = home().also { StandIn.idleMain() }.supportFragmentManager.fragments.filterIsInstance<CyHomeFragment>().single()
      return (fragment.requireView().findViewById<RecyclerView>(R.id.base_list).adapter as CyPageAdapter).items
    }
    startWith()
    // With default params, both the invite cell and the reward cell are present.
    assertTrue(homeItems().let { items -> CyHomeInviteEntryData in items && items.any { it is CyHomeRewardOverviewData } })

    // Both "0" and "false" must turn a cell off.
    startWith("show_invite_cell" to "0", "show_reward_cell" to "false")
    val items = homeItems()
    assertFalse(CyHomeInviteEntryData in items)
    assertFalse(items.any { it is CyHomeRewardOverviewData })
  }
}
