/*
 * Tests CyPostDetailActivity against StandIn. setUp signs up one account, keeps its token as
 * creator, creates a work priced "6" and publishes a post carrying it, then signs in before the
 * test runs. Tests drive the activity's views and check what the server stored through serverPost,
 * which calls CyClient directly. The two top-level helpers send text from the newest comment input
 * dialog and reply to a listed comment; being top-level, they are usable outside this class.
 */
package com.velvotec.club.post.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.request.CommentReplyRequest
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.post.request.PostDetailRequest
import com.velvotec.club.api.model.post.request.PostPublishRequest
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.findView
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.post.detail.views.CommentItemView
import com.velvotec.club.production.returnFromPayApp
import com.velvotec.club.production.token
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Types [text] into the comment input dialog shown last and sends it. */
fun sendFromTheInputDialog(text: String) {
  // Reads the newest dialog, so it must be called right after the tap that opens the input; the
  // first EditText found gets the text.
  val input = ShadowDialog.getLatestDialog().window!!.decorView
  findView<EditText>(input)!!.setText(text)
  shownText(input, "发送").performClick()
}

/** Taps the listed [comment] and sends [reply] from the input dialog that the tap opens. */
fun replyTo(list: View, comment: String, reply: String) {
  var row: View = shownText(list, comment)
  // Climbs from the matching text to its CommentItemView; a text outside any comment row ends in a
  // parent that is not a View and the cast throws.
  while (row !is CommentItemView) row = row.parent as View
  row.performClick()
  sendFromTheInputDialog(reply)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CyPostDetailActivityTest {

  private lateinit var postId: String
  private lateinit var creator: String

  @Before
  fun setUp() {
    StandIn.join()
    StandIn.signUp()
    // token reads the stored access token, so creator lets a test act as this account again later.
    creator = token
    postId = runBlocking {
      // charge_method 1 with price "6" makes the locked work whose unlock row reads "解锁 ¥6" in the
      // last test.
      val work = CyClient.cyApi.createWork(CyProductionCreate(title = "春日图纸", content = "正文", charge_method = 1, price = "6")).body()!!.data!!.workId
      CyClient.cyApi.publishPost(PostPublishRequest(null, "新图纸", "这周的新作品", null, work)).body()!!.data!!.id!!
    }
    StandIn.signIn()
  }

  @After
  fun tearDown() = StandIn.leave()

  private fun open() = Robolectric.buildActivity(CyPostDetailActivity::class.java, CyPostDetailActivity.getIntent(RuntimeEnvironment.getApplication(), postId))

  private fun serverPost() = runBlocking { CyClient.cyApi.getPostDetail(PostDetailRequest(postId)).body()!!.data!! }

  @Test
  fun likeAndCollectGoThroughTheStandInAndStayAfterAReload() {
    var activity = open().setup().get()
    // Waits for "♡ 0", then takes the parent of "订阅" as the action bar, whose children at 1 and 2
    // are the like and collect counters.
    var bar = activity.window.decorView.let { decor -> StandIn.idleUntil { "♡ 0" in shownTexts(decor) }; shownText(decor, "订阅").parent as ViewGroup }
    bar.getChildAt(1).performClick()
    StandIn.idleUntil { (bar.getChildAt(1) as TextView).text.toString() == "♥ 1" }
    bar.getChildAt(2).performClick()
    StandIn.idleUntil { (bar.getChildAt(2) as TextView).text.toString() == "★ 1" }
    // Checks the server as well as the view: liked with 1 like, collected with 1 collect.
    serverPost().let { assertEquals(listOf(true, 1, true, 1), listOf(it.isLiked, it.likeNum, it.isCollected, it.collectNum)) }

    // A fresh activity must load the same state from the server; tapping both again takes them
    // back to 0.
    activity = open().setup().get()
    bar = activity.window.decorView.let { decor -> StandIn.idleUntil { "♥ 1" in shownTexts(decor) }; shownText(decor, "订阅").parent as ViewGroup }
    assertEquals("★ 1", (bar.getChildAt(2) as TextView).text.toString())
    bar.getChildAt(1).performClick()
    StandIn.idleUntil { (bar.getChildAt(1) as TextView).text.toString() == "♡ 0" }
    bar.getChildAt(2).performClick()
    StandIn.idleUntil { (bar.getChildAt(2) as TextView).text.toString() == "☆ 0" }
    serverPost().let { assertEquals(listOf(false, 0, false, 0), listOf(it.isLiked, it.likeNum, it.isCollected, it.collectNum)) }
  }

  @Test
  fun subCommentsExpandAPageAtATime() {
    val reader = token
    // Comments are written under the creator's token; the reader's token is restored before the
    // activity opens.
    token = creator
    runBlocking {
      val comment = CyClient.cyApi.createComment(CommentCreateRequest("好看！", postId)).body()!!.data!!.id
      repeat(23) { CyClient.cyApi.replyComment(CommentReplyRequest("回复$it", postId, comment)) }
      CyClient.cyApi.createComment(CommentCreateRequest("还没有回复", postId))
    }
    token = reader
    val activity = open().setup().get()
    val decor = activity.window.decorView
    StandIn.idleUntil { "展开回复" in shownTexts(decor) && "还没有回复" in shownTexts(decor) }
    // Only one footer: the comment with replies shows "展开回复" and the comment without shows none.
    assertEquals("a comment without replies shows no footer", listOf("展开回复"), shownTexts(decor).filter { it.startsWith("展开") })
    replyTo(decor, "还没有回复", "第一条回复")
    StandIn.idleUntil { "第一条回复" in shownTexts(decor) }
    assertEquals("a first reply brings no footer", listOf("展开回复"), shownTexts(decor).filter { it.startsWith("展开") })
    shownText(decor, "展开回复").performClick()
    // 23 items = two top comments, the new reply "第一条回复" and the first 20 sub-replies, so the last
    // item starting with "回复" is 回复19.
    StandIn.idleUntil { activity.postParentAdapter.commentAdapter.data.size == 23 }
    StandIn.idleUntil { "展开更多回复" in shownTexts(decor) }
    assertEquals("回复19", activity.postParentAdapter.commentAdapter.data.last { it.content!!.startsWith("回复") }.content)
    shownText(decor, "展开更多回复").performClick()
    // Three more items make 26 and reach 回复22, the last of the 23 replies, after which no further
    // footer shows.
    StandIn.idleUntil { activity.postParentAdapter.commentAdapter.data.size == 26 }
    StandIn.idleMain()
    assertEquals("回复22", activity.postParentAdapter.commentAdapter.data.last { it.content!!.startsWith("回复") }.content)
    assertFalse("no more replies to expand", "展开更多回复" in shownTexts(decor))
  }

  @Test
  fun aLockedWorkInThePostRunsTheUnlockOrderAndStaysLockedWhileUnpaid() {
    val controller = open().setup()
    val decor = controller.get().window.decorView
    StandIn.idleUntil { "解锁 ¥6" in shownTexts(decor) }
    (shownText(decor, "解锁 ¥6").parent as View).performClick()
    StandIn.idleMain()
    val sheet = (controller.get().supportFragmentManager.findFragmentByTag("CyProductionBuySheet") as DialogFragment).requireDialog()
    sheet.findViewById<View>(R.id.confirm_btn).performClick()

    var payApp: Intent? = null
    StandIn.idleUntil { shadowOf(controller.get()).nextStartedActivity?.also { payApp = it } != null }
    assertEquals(Intent.ACTION_VIEW, payApp!!.action)
    // Nothing was paid, so after the polling ends the button still reads "解锁 ¥6" and the server
    // reports neither isPay nor isUnlocked.
    returnFromPayApp(controller)
    assertTrue("解锁 ¥6" in shownTexts(decor))
    // The order id is the last path segment of the URI the pay app was started with.
    assertFalse(runBlocking { CyClient.cyApi.queryWorkPayCenter(PayCenterQueryRequest(payApp!!.data!!.lastPathSegment!!)).body()!!.data!!.isPay!! })
    assertFalse(serverPost().work!!.isUnlocked)
  }
}
