/*
 * Tests MessageSupportActivity opened from the home bell or by a direct intent, along with
 * NoticeDetailActivity and openNoticeLink. openCentre taps a tab by its title and advances the
 * main looper one second so the pager can settle. shownList then takes the list from the
 * ViewPager2 page that is current. Notices come from StandIn.server.postNotice or the server's own
 * data, and counts are checked against StandIn.post answers. Lists load asynchronously, so the
 * tests wait on adapter data with StandIn.idleUntil.
 */
package com.velvotec.club.message

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.business.activity.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.allViews
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.message.model.NoticeItem
import com.velvotec.club.message.model.UserNoticeItem
import com.velvotec.club.post.detail.CyPostDetailActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The notice centre from the home bell: its two lists, their paging, the unread count and the
 * notice detail. Signed-in tests only store the token (signUp): screens left open by other tests
 * would load a signed-in user's avatar, the sandbox's first image request, which the next
 * CyApplication's Glide tag id setting refuses.
 */
@RunWith(RobolectricTestRunner::class)
class MessageSupportActivityTest {

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  /** Opens the centre (as the home bell does when [fromBell], closing the home again) and shows the page with the given tab title. */
  private fun openCentre(tab: String, fromBell: Boolean = false): ActivityController<MessageSupportActivity> {
    val intent = if (fromBell) {
      val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
      home.get().findViewById<View>(R.id.home_notification).performClick()
      // The intent is taken before the home is torn down, so the centre later opens with no home
      // around.
      shadowOf(home.get()).nextStartedActivity.also { home.pause().stop().destroy() }
    } else {
      Intent(RuntimeEnvironment.getApplication(), MessageSupportActivity::class.java)
    }
    val centre = Robolectric.buildActivity(MessageSupportActivity::class.java, intent).setup()
    StandIn.idleMain()
    (shownText(centre.get().window.decorView, tab).parent as View).performClick()
    // Advances the looper clock one second, running the delayed work the tab switch posted.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return centre
  }

  private fun shownList(centre: MessageSupportActivity): RecyclerView {
    // ViewPager2's first child is its inner RecyclerView; single() fails unless the window holds
    // exactly one pager.
    val pager = allViews(centre.window.decorView).filterIsInstance<ViewPager2>().single()
    val pages = pager.getChildAt(0) as RecyclerView
    // The holder is null until the current page is bound, and then !! fails.
    return pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById(R.id.rv_message_list)
  }

  /** The unread count beside the activity tab ("" when hidden). */
  private fun unread(centre: MessageSupportActivity): String =
    ((shownText(centre.window.decorView, "活动").parent as ViewGroup).getChildAt(1) as TextView).let { if (it.isShown) it.text.toString() else "" }

  @Test
  fun activityNoticesPageAndCountUnread() {
    // Ten notices are added to those the server already holds, so total can be more than ten.
    repeat(10) { StandIn.server.postNotice("活动公告 $it", "<p>第 $it 期</p>") }
    val centre = openCentre("活动", fromBell = true).get()
    val list = shownList(centre)
    @Suppress("UNCHECKED_CAST") val adapter = list.adapter as BaseQuickAdapter<NoticeItem, *>
    // The first page is expected to hold 10 rows.
    StandIn.idleUntil { adapter.data.size == 10 }
    // Asks for one row and reads total from the raw JSON with a regex.
    val total = StandIn.post("app/notice/list", mapOf("page" to 1, "pageSize" to 1)).let { Regex("\"total\":(\\d+)").find(it)!!.groupValues[1].toInt() }
    // Every notice counts as unread at this point, so the badge shows the total.
    assertEquals(total.toString(), unread(centre))

    // Scrolling to the last row loads the remaining pages.
    list.scrollToPosition(adapter.itemCount - 1)
    StandIn.idleUntil { adapter.data.size == total }
    // Distinct ids equal to the total prove no row repeats across pages.
    assertEquals(total, adapter.data.map { it.id }.toSet().size)
  }

  @Test
  fun openingANoticeMarksItReadAndItsJumpIsFollowed() {
    StandIn.signUp()
    val controller = openCentre("活动")
    val centre = controller.get()
    val list = shownList(centre)
    // Waits for rows and a visible count, so before is read as a number.
    StandIn.idleUntil { list.childCount > 1 && unread(centre).isNotEmpty() }
    val before = unread(centre).toInt()
    val first = (list.adapter as BaseQuickAdapter<*, *>).data[0] as NoticeItem
    list.getChildAt(0).performClick()
    val opened = shadowOf(centre).nextStartedActivity
    assertEquals(NoticeDetailActivity::class.java.name, opened.component!!.className)

    val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, opened).setup().get()
    val title = detail.findViewById<TextView>(R.id.tv_notice_title)
    StandIn.idleUntil { title.text.isNotEmpty() }
    assertEquals(first.title, title.text.toString())
    // Stopping and resuming the centre makes it load the count again; 1 unread becomes "" because
    // the badge hides at zero.
    controller.pause().stop().restart().resume()
    StandIn.idleUntil { unread(centre) == (before - 1).let { if (it > 0) it.toString() else "" } }

    // the seed's notices 2 and 3 jump to a web page and into the app
    for ((id, target) in listOf(2L to WebViewActivity::class.java, 3L to CyPostDetailActivity::class.java)) {
      // Notices are opened by id, so no list tap is needed.
      val intent = Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity::class.java).putExtra("extra_notice_id", id)
      val screen = Robolectric.buildActivity(NoticeDetailActivity::class.java, intent).setup().get()
      // The jump button appears only after the notice loads.
      StandIn.idleUntil { "去看看" in shownTexts(screen.window.decorView) }
      shownText(screen.window.decorView, "去看看").performClick()
      assertEquals(target.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
  }

  @Test
  fun aWebviewJumpOpensOnlyAPageOfTheAppsOwnHosts() {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    // A URL on another host starts nothing; the app's own host opens WebViewActivity.
    host.openNoticeLink("cy://webview/open?url=https://elsewhere.example/login")
    assertNull(shadowOf(host).nextStartedActivity)
    host.openNoticeLink("cy://webview/open?url=https://ciya.example/notice/checkin")
    assertEquals(WebViewActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
  }

  @Test
  fun aRewardClaimedOnTheHomeFillsTheWalletAndShowsInTheUserNotices() {
    StandIn.signUp()
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
    StandIn.idleUntil { "立即领取" in shownTexts(home.get().window.decorView) }
    shownText(home.get().window.decorView, "立即领取").performClick()
    // Waits for the reward dialog before checking the wallet.
    StandIn.idleUntil { ShadowDialog.getLatestDialog()?.let { "0.5元现金" in shownTexts(it.window!!.decorView) } == true }
    // The home is destroyed before the centre is opened from a new home's bell.
    home.pause().stop().destroy()
    // Claiming the reward puts "0.50" in the wallet on the server.
    assertEquals("0.50", runBlocking { CyClient.cyApi.getWalletInfo().body()!!.data!!.balance })
    val centre = openCentre("通知", fromBell = true).get()
    @Suppress("UNCHECKED_CAST") val adapter = shownList(centre).adapter as BaseQuickAdapter<UserNoticeItem, *>
    StandIn.idleUntil { adapter.data.isNotEmpty() }
    assertEquals(listOf("新人奖励已到账"), adapter.data.map { it.title })
    assertEquals("cy://income/my", adapter.data[0].jumpUrl)
  }
}
