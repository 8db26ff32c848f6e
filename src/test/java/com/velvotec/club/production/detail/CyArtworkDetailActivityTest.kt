/*
 * Tests the artwork detail screen under Robolectric. Before each test, setUp creates three works
 * through CyClient.cyApi, and each test opens the middle one. The first test checks that the
 * previous and next cards name and launch the neighbouring works. The second seeds comments
 * through CommentApi, then drives the comment sheet through sending, liking, replying and paging
 * replies. The third starts an Alipay unlock and checks that the lock stays after returning from
 * the pay app. Setup must run in the order join, signUp, create works, signIn, and tearDown calls
 * StandIn.leave.
 */
package com.velvotec.club.production.detail

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.CommentApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.comment.request.Comment1stSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentCommentSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.post.detail.replyTo
import com.velvotec.club.post.detail.sendFromTheInputDialog
import com.velvotec.club.production.returnFromPayApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CyArtworkDetailActivityTest {

  /**
   * Filled by setUp in title order, so index 1 is the middle work, which has a neighbour on each
   * side.
   */
  private var workIds = listOf<Long>()

  @Before
  fun setUp() {
    StandIn.join()
    StandIn.signUp()
    // The !! chain makes setUp throw if a create call returns no body or no data, so no test runs
    // with a short id list.
    workIds = listOf("第一件作品", "第二件作品", "第三件作品").map { title ->
      runBlocking { CyClient.cyApi.createWork(CyProductionCreate(title = title, content = "正文", charge_method = 1, price = "9.9")).body()!!.data!!.workId }
    }
    StandIn.signIn()
  }

  @After
  fun tearDown() = StandIn.leave()

  /**
   * Returns an unstarted ActivityController, so each test calls setup() itself. The unlock test
   * keeps the controller so returnFromPayApp can drive its lifecycle.
   */
  private fun open(id: Long) = Robolectric.buildActivity(CyArtworkDetailActivity::class.java, CyArtworkDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id))

  @Test
  fun prevAndNextCardsShowTheNeighboursAndOpenThem() {
    val activity = open(workIds[1]).setup().get()
    // The neighbour titles fill in asynchronously. The test waits on the next title only and then
    // reads both titles.
    StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_artwork_next_title).text.isNotEmpty() }
    assertEquals("第一件作品", activity.findViewById<TextView>(R.id.tv_artwork_prev_title).text.toString())
    assertEquals("第三件作品", activity.findViewById<TextView>(R.id.tv_artwork_next_title).text.toString())
    activity.findViewById<View>(R.id.ll_artwork_next).performClick()
    // nextStartedActivity removes the intent it returns, so the check after the prev click reads
    // the prev intent and not the next one again.
    assertEquals(workIds[2], shadowOf(activity).nextStartedActivity.getLongExtra("extra_work_id", 0))
    activity.findViewById<View>(R.id.ll_artwork_prev).performClick()
    assertEquals(workIds[0], shadowOf(activity).nextStartedActivity.getLongExtra("extra_work_id", 0))
  }

  @Test
  fun aCommentSentFromTheSheetIsListedLikedAndRepliedToAndRepliesPageToTheirEnd() {
    val postId = workIds[1].toString()
    runBlocking {
      CommentApi.firstSubmit(Comment1stSubmitRequest(2, postId, "楼中楼"))
      // single() throws unless page 1 (size 20) holds exactly one comment, so the work must have
      // no earlier comments.
      val comment = CommentApi.listMore(CommentListRequest(postId, null, 1, 20, 2)).body()!!.data!!.list!!.single()
      // Adds 23 replies, "回复0" to "回复22", to the seeded comment, which is enough to need a second
      // page of replies.
      repeat(23) { CommentApi.commentSubmit(CommentCommentSubmitRequest(2, postId, comment.floor, comment.comment_id, "回复$it")) }
    }
    val activity = open(workIds[1]).setup().get()
    StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_artwork_next_title).text.isNotEmpty() }
    activity.findViewById<View>(R.id.ll_artwork_comment_bar).performClick()
    StandIn.idleMain()
    val sheet = activity.supportFragmentManager.findFragmentByTag("ArtworkCommentBottomSheet") as DialogFragment
    sheet.requireView().findViewById<View>(R.id.cv_comment_sheet_input).performClick()
    sendFromTheInputDialog("第一条评论")

    val shown = sheet.requireDialog().window!!.decorView
    StandIn.idleUntil { "第一条评论" in shownTexts(shown) }
    // 25 is the seeded comment, its 23 replies and the comment just sent from the sheet.
    assertEquals("共25条讨论", activity.findViewById<TextView>(R.id.tv_artwork_comment_count).text.toString())
    shownText(shown, "♡ 0").performClick()
    StandIn.idleUntil { "♥ 1" in shownTexts(shown) }

    replyTo(shown, "第一条评论", "第一条回复")
    StandIn.idleUntil { "第一条回复" in shownTexts(shown) }
    fun footers() = shownTexts(shown).filter { it.startsWith("展开") }
    // At this point only the seeded comment, with 23 replies, shows a footer. The new comment's
    // single reply shows none.
    assertEquals("a first reply brings no footer", listOf("展开回复"), footers())

    // The list object is read once, so the waits below see it grow only as long as the adapter
    // keeps adding to this same list.
    val replies = (sheet as ArtworkCommentBottomSheet).commentAdapter.data
    shownText(shown, "展开回复").performClick()
    // The final 26 matches two comments, the one new reply and all 23 seeded replies. After the
    // first expand, three of those are still unloaded, so a "more" footer remains.
    StandIn.idleUntil { replies.size == 23 && footers() == listOf("展开更多回复") }
    shownText(shown, "展开更多回复").performClick()
    StandIn.idleUntil { replies.size == 26 }
    // Lets the footer rebind after the last page arrives, before the test checks that no footer is
    // left.
    StandIn.idleMain()
    assertEquals("the last page ends the replies", emptyList<String>(), footers())
  }

  @Test
  fun unlockWithAlipayStaysLockedWhileThePayCenterAnswersUnpaid() {
    val controller = open(workIds[1]).setup()
    val activity = controller.get()
    val lock = activity.findViewById<View>(R.id.ll_artwork_lock_section)
    // The lock section becomes visible only after the detail has loaded, so the unlock button is
    // clicked after this wait.
    StandIn.idleUntil { lock.visibility == View.VISIBLE }
    activity.findViewById<View>(R.id.btn_artwork_unlock).performClick()
    StandIn.idleMain()
    val sheet = (activity.supportFragmentManager.findFragmentByTag("CyProductionBuySheet") as DialogFragment).requireDialog()
    sheet.findViewById<View>(R.id.ali_pay_layout).performClick()
    // createdFromResId shows which drawable resource each checkbox was set from. Picking Alipay
    // must select it and clear WeChat.
    assertEquals(R.drawable.cy_bottom_icon_selected, shadowOf(sheet.findViewById<ImageView>(R.id.ali_checkbox).drawable).createdFromResId)
    assertEquals(R.drawable.cy_bottom_icon_unselected, shadowOf(sheet.findViewById<ImageView>(R.id.wx_checkbox).drawable).createdFromResId)
    sheet.findViewById<View>(R.id.confirm_btn).performClick()

    var payApp: Intent? = null
    // The intent is stored in the same call that tests it, because nextStartedActivity removes the
    // intent from the queue.
    StandIn.idleUntil { shadowOf(activity).nextStartedActivity?.also { payApp = it } != null }
    assertEquals(Intent.ACTION_VIEW, payApp!!.action)
    returnFromPayApp(controller)
    assertEquals(View.VISIBLE, lock.visibility)
    // The order number is the last path segment of the pay app's VIEW URI. It is then queried
    // directly, without going through the screen.
    val order = payApp!!.data!!.lastPathSegment!!
    assertFalse(runBlocking { CyClient.cyApi.queryWorkPayCenter(PayCenterQueryRequest(order)).body()!!.data!!.isPay!! })
  }
}
