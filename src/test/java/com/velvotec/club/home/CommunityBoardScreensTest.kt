/*
 * Robolectric tests drive the community board screens: before each test a user joins and signs in
 * through StandIn, and afterwards StandIn is left. The private helpers chain into one flow.
 * checkIn opens the sign-in screen and unlocks a cookie slot, openThread starts a thread's detail
 * screen, openReply opens the reply dialog from that screen, and shownReplies reads back the reply
 * rows that are laid out. Most tests call checkIn first. Some tests change server state directly
 * through CyClient.cyApi under runBlocking, and the screens then meet that state.
 */
package com.velvotec.club.home

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.bbs.request.BbsThreadCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDeleteRequest
import com.velvotec.club.api.model.bbs.response.BbsBanInfo
import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.home.dialog.CommunityThreadReplyBottomDialog
import com.velvotec.club.home.fragment.CyCommunityFragment
import com.velvotec.club.home.mapper.BbsHeaderMapper
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The community board's screens, as a signed-in user runs them against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityBoardScreensTest {
  /**
   * A getter, so it is read on each access and always gives the application Robolectric set up for
   * the running test.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  /**
   * Joins before it signs in, so every test starts with a signed-in user.
   */
  @Before
  fun signIn() {
    StandIn.join()
    StandIn.signIn()
  }

  @After
  fun leave() = StandIn.leave()

  /**
   * Collects text depth-first and joins children with spaces; non-text leaves give empty strings,
   * so a group holding an ImageView and a TextView reading "abc" yields " abc". The callers only
   * use contains, so stray spaces do no harm.
   */
  private fun texts(v: View): String =
    if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) } else (v as? TextView)?.text?.toString().orEmpty()

  /**
   * Prefers the text inside the latest toast's custom view and falls back to Robolectric's
   * recorded toast text; the result is trimmed because texts() pads with spaces.
   */
  private fun lastToast(): String = (ShadowToast.getLatestToast()?.view?.let(::texts) ?: ShadowToast.getTextOfLatestToast().orEmpty()).trim()

  /** Checks in on the sign-in screen; returns the cookie that filled the first slot. */
  private fun checkIn(): String {
    val screen = Robolectric.buildActivity(CommunitySignInActivity::class.java, CommunitySignInActivity.getIntent(app)).setup().get()
    val slots = screen.findViewById<LinearLayout>(R.id.layout_sign_cookie_slots)
    // Slots fill in asynchronously; waiting for at least one row means getChildAt(0) below has a
    // child to read.
    StandIn.idleUntil { slots.childCount > 0 }
    screen.findViewById<View>(R.id.tv_cookie_slot_unlock).performClick()
    // The continue counter reading "1" is taken as the sign that the check-in is done, and only
    // then is the slot id read.
    StandIn.idleUntil { screen.findViewById<TextView>(R.id.tv_stat_continue).text == "1" }
    return slots.getChildAt(0).findViewById<TextView>(R.id.tv_slot_id).text.toString()
  }

  private fun openThread(id: Long): FragmentActivity {
    val detail = Robolectric.buildActivity(CommunityThreadDetailActivity::class.java, CommunityThreadDetailActivity.getIntent(app, id)).setup().get()
    // openReply clicks the post bar, so the bar must be shown before this returns.
    StandIn.idleUntil { detail.findViewById<View>(R.id.detail_post_bar).isShown }
    return detail
  }

  /** Taps the reply bar and waits until the dialog knows the user's cookie. */
  private fun openReply(detail: FragmentActivity): CommunityThreadReplyBottomDialog {
    detail.findViewById<View>(R.id.detail_post_bar).performClick()
    // Takes whatever dialog was shown last; the cast fails the test if the bar opened some other
    // dialog.
    val dialog = ShadowDialog.getLatestDialog() as CommunityThreadReplyBottomDialog
    // A click on a disabled send button would be ignored, so callers wait here for the button to
    // be enabled.
    StandIn.idleUntil { dialog.findViewById<View>(R.id.btn_reply_send).isEnabled }
    return dialog
  }

  private fun shownReplies(detail: Activity): List<TextView> {
    val list = detail.findViewById<RecyclerView>(R.id.rv_thread_detail)
    // Reads only the rows attached to the RecyclerView, not the whole adapter; mapNotNull drops
    // rows that have no reply content view.
    return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.tv_detail_reply_content) }
  }

  @Test
  fun checkInFillsACookieSlot() {
    val cookie = checkIn()

    // The returned cookie id is expected to be exactly seven characters.
    assertEquals(7, cookie.length)
    // A second, fresh instance of the screen shows that the filled slot outlives the screen that
    // filled it; its total counter reaching "1" marks the reload as done.
    val screen = Robolectric.buildActivity(CommunitySignInActivity::class.java, CommunitySignInActivity.getIntent(app)).setup().get()
    StandIn.idleUntil { screen.findViewById<TextView>(R.id.tv_stat_total).text == "1" }
    val firstSlot = screen.findViewById<LinearLayout>(R.id.layout_sign_cookie_slots).getChildAt(0)
    assertEquals(cookie, firstSlot.findViewById<TextView>(R.id.tv_slot_id).text.toString())
    assertEquals("删除", firstSlot.findViewById<TextView>(R.id.btn_slot_delete).text.toString())
  }

  /** The thread list in a plain activity, as a home page that shows the community tab would host it. */
  private fun hostedList(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
    // commitNow attaches the fragment synchronously, so the caller can look up the fragment's
    // views straight away.
    it.supportFragmentManager.beginTransaction().add(android.R.id.content, CyCommunityFragment.newInstance(null)).commitNow()
  }

  @Test
  fun theHostedThreadListShowsItsHeaderAndOpensAThread() {
    checkIn()
    val host = hostedList()
    val list = host.findViewById<RecyclerView>(R.id.community_list)
    // A lambda rather than a value, so each call rescans the rows that are attached at that
    // moment.
    val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("意见反馈串") } }
    StandIn.idleUntil { row() != null }

    // After one check-in, the header status is expected to count one day.
    assertEquals("已在线 1 天", host.findViewById<TextView>(R.id.tv_header_status).text.toString())
    assertTrue(host.findViewById<RecyclerView>(R.id.rv_header_tags).childCount > 0)
    row()!!.performClick()
    // Robolectric records started activities instead of running them; nextStartedActivity pops the
    // intent the row click produced.
    val next = shadowOf(host).nextStartedActivity
    assertEquals(CommunityThreadDetailActivity::class.java.name, next.component!!.className)
    // The default of 0 is returned if the extra is missing, and that would fail the comparison
    // with 56953.
    assertEquals(56953L, next.getLongExtra("thread_id", 0))
  }

  @Test
  fun postingAThreadFromTheListShowsItThere() {
    checkIn()
    val host = hostedList()
    val list = host.findViewById<RecyclerView>(R.id.community_list)
    StandIn.idleUntil { list.childCount > 0 }
    host.findViewById<View>(R.id.community_post_bar).performClick()
    // The post screen is built from the intent the list started, so every extra the list put in
    // carries over.
    val postIntent = shadowOf(host).nextStartedActivity
    val post = Robolectric.buildActivity(CommunityPostActivity::class.java, postIntent).setup().get()
    val chips = post.findViewById<LinearLayout>(R.id.layout_post_board_chips)
    StandIn.idleUntil { chips.childCount > 0 }
    // nanoTime makes the content unique, so the final count cannot match a post left by an earlier
    // run.
    val content = "新串 ${System.nanoTime()}"
    post.findViewById<EditText>(R.id.et_post_content).setText(content)
    // The board the list had is already chosen; a quick second tap must not post twice.
    val submit = post.findViewById<View>(R.id.btn_post_submit)
    submit.performClick()
    submit.performClick()
    StandIn.idleUntil { post.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
    // Robolectric does not deliver activity results by itself; receiveResult hands RESULT_OK for
    // the same intent back to the host, and after that the list is expected to show the new
    // thread.
    shadowOf(host).receiveResult(postIntent, Activity.RESULT_OK, null)
    StandIn.idleUntil { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(content) } }
    // Exactly one row must hold the content, which shows that the double tap created only one
    // thread.
    assertEquals(1, (0 until list.childCount).count { texts(list.getChildAt(it)).contains(content) })
  }

  @Test
  fun openAThreadAndReplyToIt() {
    checkIn()
    val detail = openThread(56953)
    val dialog = openReply(detail)
    val send = dialog.findViewById<TextView>(R.id.btn_reply_send)

    // The first tap sends empty content; the dialog must refuse it with a toast and stay open.
    send.performClick()
    StandIn.idleMain()
    assertEquals("请输入回复内容", lastToast())
    assertTrue(dialog.isShowing)

    val text = "回复 ${System.nanoTime()}"
    dialog.findViewById<EditText>(R.id.et_post_content).setText(text)
    send.performClick()
    // Success needs both things: the dialog has closed and the new reply is among the laid-out
    // rows.
    StandIn.idleUntil { !dialog.isShowing && shownReplies(detail).any { it.text.toString() == text } }
  }

  @Test
  fun aReplyTheStandInRefusesCanBeSentAgain() {
    val cookie = checkIn()
    // Creates a thread through the API with the checked-in cookie, so its id is known without
    // going through the screens.
    val created = runBlocking { CyClient.cyApi.createBbsThread(BbsThreadCreateRequest(boardId = 1, content = "将被删除的串", cookieCode = cookie)) }
    val threadId = created.body()!!.data!!.threadId!!
    val detail = openThread(threadId)
    val dialog = openReply(detail)
    // The thread is deleted only after the dialog is open, so the screen still holds the thread
    // when send is tapped.
    runBlocking { CyClient.cyApi.deleteBbsThread(BbsThreadDeleteRequest(threadId)) }

    dialog.findViewById<EditText>(R.id.et_post_content).setText("还在吗")
    val send = dialog.findViewById<TextView>(R.id.btn_reply_send)
    send.performClick()
    // The test waits on the toast because the dialog is expected to stay open.
    StandIn.idleUntil { lastToast() == "串不存在或已删除" }

    assertTrue(dialog.isShowing)
    // After a refused send, the button must be enabled again and show its idle label "发送", so the
    // user can send again.
    assertTrue(send.isEnabled)
    assertEquals("发送", send.text.toString())
  }

  @Test
  fun aQuoteLinkOpensTheQuotedThread() {
    checkIn()
    val detail = openThread(56953)
    val dialog = openReply(detail)
    // The reply quotes thread 56953 in the ">>No." form, which the detail screen is expected to
    // turn into a clickable link.
    dialog.findViewById<EditText>(R.id.et_post_content).setText("同上 >>No.56953")
    dialog.findViewById<View>(R.id.btn_reply_send).performClick()
    // Waits for a shown reply whose text is Spanned and carries at least one ClickableSpan.
    StandIn.idleUntil { shownReplies(detail).any { (it.text as? Spanned)?.getSpans(0, it.length(), ClickableSpan::class.java)?.isNotEmpty() == true } }

    // Uses the same test to pick that reply; its first span's onClick is then called directly, as
    // a tap on the link would do.
    val linked = shownReplies(detail).first { (it.text as? Spanned)?.getSpans(0, it.length(), ClickableSpan::class.java)?.isNotEmpty() == true }
    (linked.text as Spanned).getSpans(0, linked.length(), ClickableSpan::class.java).first().onClick(linked)
    StandIn.idleUntil { detail.supportFragmentManager.findFragmentByTag("community_thread_quote_preview") != null }
    val preview = detail.supportFragmentManager.findFragmentByTag("community_thread_quote_preview")!!.requireView()
    // The preview shows the quoted thread's own content.
    assertEquals("使用中遇到的问题和建议请回复在这里。", preview.findViewById<TextView>(R.id.tv_quote_preview_content).text.toString())
    preview.findViewById<View>(R.id.btn_quote_preview_go).performClick()

    val next = shadowOf(detail).nextStartedActivity
    assertNotNull(next)
    // The preview's go button starts the detail screen for the quoted thread 56953.
    assertEquals(56953L, next.getLongExtra("thread_id", 0))
  }

  @Test
  fun aBanEndSentInUtcShowsInTheDeviceZone() {
    // The default time zone is shared by the whole JVM, so it is saved here and restored in
    // finally; without that, later tests would run in Shanghai time.
    val zone = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    try {
      val setting = BbsSettingResponse(banInfo = BbsBanInfo(isBanned = true, banUntil = "2024-05-01T10:00:00Z"))
      // Worked through: 10:00 UTC plus Shanghai's eight hours gives 18:00, which is the time shown
      // in the label.
      assertEquals("[05-01:18:00]", BbsHeaderMapper.map(setting, emptyList()).banUntilLabel)
    } finally {
      TimeZone.setDefault(zone)
    }
  }
}
