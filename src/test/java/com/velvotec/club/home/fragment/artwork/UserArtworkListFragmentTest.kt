/*
 * Exercises the mine tab's own-artworks list in Robolectric. Works are made and read straight
 * through CyClient.cyApi, and the screen comes from building HomePageActivity and tapping the mine
 * tab. Loads answer asynchronously, so every check waits with StandIn.idleUntil on the works
 * adapter's data size instead of idling once. openList must run before works or page, because it
 * fills the shared home controller that both read.
 */
package com.velvotec.club.home.fragment.artwork

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.artwork.MyArtWorkRequest
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.findView
import com.velvotec.club.home.fragment.artwork.adapter.UserArtworkAdapter
import com.velvotec.club.home.fragment.artwork.viewmodel.UserArtworkViewModel
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.production.CyProductionActivity
import com.velvotec.club.production.detail.CyArtworkDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The artworks tab of the signed-in user's mine page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class UserArtworkListFragmentTest {

  /**
   * Set by openList; page() or any other use before openList throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var home: ActivityController<HomePageActivity>

  @Before
  fun signIn() {
    // Every test starts after join and signIn, and createWork runs as that signed-in user.
    StandIn.join()
    StandIn.signIn()
  }

  /**
   * JUnit runs this after each test, including failing ones, so the next test starts from a fresh
   * join.
   */
  @After
  fun leave() = StandIn.leave()

  /**
   * Blocks the test thread on the API call; the double !! turns a missing body or data into a
   * NullPointerException that fails the test.
   */
  private fun createWork(title: String) = runBlocking {
    CyClient.cyApi.createWork(CyProductionCreate(title = title, content = "完整图纸", price = "10")).body()!!.data!!.workId
  }

  /**
   * Reads only page 1 with up to 100 titles, which covers the 21 works the tests create.
   */
  private fun storedTitles() = runBlocking {
    CyClient.cyApi.getWorkList(MyArtWorkRequest(null, 1, 100)).body()!!.data!!.list.map { it.title }
  }

  /** The own artworks list on the mine tab: the create entry, then the works. */
  private fun openList(): RecyclerView {
    home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
    home.get().findViewById<View>(R.id.tab_mine).performClick()
    // Flushes the main looper so the tab switch is applied before the view tree is searched.
    StandIn.idleMain()
    lateinit var list: RecyclerView
    // The lambda both tests and captures: also stores the matching RecyclerView in list, and the
    // non-null check ends the wait.
    StandIn.idleUntil { findView<RecyclerView>(home.get().window.decorView) { it.adapter is ConcatAdapter }?.also { list = it } != null }
    return list
  }

  /**
   * Index 1 because the ConcatAdapter holds the create entry first and the works second; the cast
   * fails if that order changes.
   */
  private fun works(list: RecyclerView) = (list.adapter as ConcatAdapter).adapters[1] as UserArtworkAdapter

  /**
   * The page is a child fragment one level below the activity's fragments; single() fails on zero
   * or several matches.
   */
  private fun page() = home.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
    .filterIsInstance<UserArtworkListFragment>().single()

  @Test
  fun listPagesThroughTheWorksAndDeletesOne() {
    (1..21).forEach { createWork("图纸$it") }
    // With 21 works stored, the first load is expected to stop at 20, leaving one for the next
    // page.
    val list = openList()
    StandIn.idleUntil { works(list).data.size == 20 }

    // itemCount counts the create entry too, so this is the last work row; reaching it makes the
    // list ask for the next page.
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    StandIn.idleUntil { works(list).data.size == 21 }
    // The first work created ends up last, so the list is ordered newest first.
    assertEquals("图纸1", works(list).data.last().title)
    list.scrollToPosition(0)
    // Back at the top, so adapter position 1 has a bound view holder for the lookup below.
    StandIn.idleMain()

    // Position 0 is the create entry, so position 1 is the newest work, "图纸21", which the server
    // check below expects to be gone.
    list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_production_view).performClick()
    StandIn.idleMain()
    // The confirm dialog is attached to the page's child fragment manager, not the activity's.
    val dialog = page().childFragmentManager.fragments.filterIsInstance<CyConfirmBottomDialog>().single()
    shownText(dialog.requireDialog().window!!.decorView, "确定").performClick()
    StandIn.idleUntil { works(list).data.size == 20 }
    // The deletion is checked on the server as well as in the adapter: 21 minus 1 leaves 20.
    assertFalse(storedTitles().contains("图纸21"))
    assertEquals(20, storedTitles().size)

    list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    // nextStartedActivity pops the recorded intent, so each started activity is read once.
    val detail = shadowOf(home.get()).nextStartedActivity
    assertEquals(CyArtworkDetailActivity::class.java.name, detail.component!!.className)
  }

  @Test
  fun createEntryOpensProductionAndTheListReloadsOnReturn() {
    val list = openList()
    // the empty text shows before the first load answers; a reload asked for meanwhile is dropped
    StandIn.idleUntil { shownTexts(list).contains("暂无作品") && !ViewModelProvider(page())[UserArtworkViewModel::class.java].isLoading }

    shownText(list, "＋ 发布新作品").performClick()
    val started = shadowOf(home.get()).nextStartedActivity
    assertEquals(CyProductionActivity::class.java.name, started.component!!.className)
    assertFalse(started.hasExtra("extra_work_id")) // create mode
    // Stopping the home while the work is created, then restarting and resuming it, is what the
    // expected reload depends on.
    home.pause().stop()
    createWork("新图纸") // what the production screen saves
    home.restart().resume()
    // Exactly one title is expected, so the reload replaces the empty list rather than adding to
    // it.
    StandIn.idleUntil { works(list).data.map { it.title } == listOf("新图纸") }
  }
}
