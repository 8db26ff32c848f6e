/*
 * Robolectric tests drive the user search screen on a 360 by 780 dp configuration, with StandIn
 * joined before each test and left after it. user() signs in through StandIn and renames that user
 * through the API, so several named users can exist before the searching user signs in last. open
 * builds the screen, and search types a keyword and taps confirm. waitFor moves the main looper
 * forward in 20 ms steps so that result rows are laid out before nicknames() reads them.
 */
package com.velvotec.club.home

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.pindou.api.PinDouClient
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** User search: keywords, the empty keyword, follow from a result and opening a user's page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CySearchActivityTest {

  /**
   * Set only by open(); the helpers that read it fail if a test uses them before open().
   */
  private lateinit var activity: CySearchActivity

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  private fun user(nickname: String): CyUserInfoModel {
    val user = StandIn.signIn()
    runBlocking { CyClient.cyApi.editUser(EditUserRequest(nickname, null, null, null, null, null)) }
    // The user object was returned before the rename, so the copy carries the new nickname.
    return user.copy(nickname = nickname)
  }

  private fun open() {
    activity = Robolectric.buildActivity(CySearchActivity::class.java).setup().get()
  }

  private fun search(keyword: String) {
    activity.findViewById<EditText>(R.id.et_search).setText(keyword)
    activity.findViewById<View>(R.id.btn_search_confirm).performClick()
    StandIn.idleMain()
  }

  /** Waits for the stand-in's answer and the frame that lays the result rows out. */
  private fun waitFor(done: () -> Boolean) = StandIn.idleUntil {
    // Moves the paused main looper forward 20 ms before each check, which lets pending frames lay
    // out the rows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    done()
  }

  private val results get() = activity.findViewById<RecyclerView>(R.id.rv_search_result)

  /**
   * Reads only the rows currently attached, in their on-screen order.
   */
  private fun nicknames() = (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.tv_user_nickname).text.toString() }

  @Test
  fun keywordsFindTheirUsersFollowFromAResultAndOpenTheirPage() {
    val bear = user("拼豆小熊")
    user("拼豆猫猫")
    // This third sign-in leaves the searcher signed in as a different user, so the follow below
    // targets another account.
    StandIn.signIn()
    open()

    search("小熊")
    waitFor { results.visibility == View.VISIBLE && nicknames().toSet() == setOf("像素小熊", "拼豆小熊") } // one of the seed
    search("拼豆")
    waitFor { nicknames().toSet() == setOf("拼豆小熊", "拼豆猫猫") }

    // A local function, so the row is found again after the follow rebinds the list.
    fun bearRow() = results.getChildAt(nicknames().indexOf("拼豆小熊"))
    shownText(bearRow(), "+ 关注").performClick()
    waitFor { shownTexts(bearRow()).contains("已关注") }
    // The follow is also checked on the server, not only on screen.
    assertTrue(runBlocking { PinDouClient.api.followInfo(bear.uuid!!).body()!!.data!!.isFollowing == true })

    bearRow().performClick()
    val page = shadowOf(activity).nextStartedActivity
    assertEquals(AccountHomeActivity::class.java.name, page.component!!.className)
    assertEquals(bear.uid, page.getStringExtra("uid"))
  }

  @Test
  fun emptyKeywordIsRefusedAndNoMatchIsSaid() {
    open()
    // A keyword of spaces only is treated as empty: the prompt shows and the results list stays
    // hidden.
    search("   ")
    assertEquals("输入关键词开始搜索", activity.findViewById<TextView>(R.id.tv_empty_text).text.toString())
    assertEquals(View.GONE, results.visibility)

    search("没有这个人")
    // The no-match message puts the keyword itself into its text.
    waitFor { activity.findViewById<TextView>(R.id.tv_empty_text).text.toString() == "没有找到没有这个人相关用户" }
  }
}
