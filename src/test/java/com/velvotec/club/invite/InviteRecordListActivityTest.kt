/*
 * Builds an invite between two new accounts over raw HTTP and checks what InviteRecordListActivity
 * shows to each side. call sends one request with a bearer token, POSTing JSON when a body is
 * given, and returns the response text. rowsShown builds a fresh screen for whoever's token is in
 * the user prefs. It waits for rows or the empty view, then reads each row's texts in order.
 */
package com.velvotec.club.invite

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.prefs.PreferencesFactory
import com.google.gson.JsonParser
import com.velvotec.club.R
import com.velvotec.club.StandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Invite records read from the viewer's side, for the inviter and for the invitee (signed in by token; see MessageSupportActivityTest). */
@RunWith(RobolectricTestRunner::class)
class InviteRecordListActivityTest {
  /**
   * One OkHttp client serves every call in the test instance.
   */
  private val http = OkHttpClient()

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  /**
   * Without a body the request keeps OkHttp's default GET; use closes the response once its body
   * is read.
   */
  private fun call(path: String, token: String, body: String? = null): String =
    http.newCall(Request.Builder().url("${StandIn.server.baseUrl()}/$path").header("Authorization", "Bearer $token")
      .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build())
      .execute().use { it.body!!.string() }

  /** The rows the records screen shows to the signed-in user, as (role badge, title). */
  private fun rowsShown(): Pair<List<Pair<String, String>>, TextView> {
    val screen = Robolectric.buildActivity(InviteRecordListActivity::class.java).setup().get()
    val list = screen.findViewById<RecyclerView>(R.id.invite_record_list)
    val empty = screen.findViewById<TextView>(R.id.invite_record_empty)
    // Ends on either outcome, so the empty case does not wait for rows that never come.
    StandIn.idleUntil { list.childCount > 0 || empty.visibility == View.VISIBLE }
    val rows = (0 until list.childCount).map { i ->
      val texts = mutableListOf<String>()
      // Depth-first and pre-order, so texts come out in layout order.
      fun collect(v: View) {
        if (v is TextView) texts += v.text.toString()
        if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
      }
      collect(list.getChildAt(i))
      // Keeps the first and third texts and skips the second; a row with fewer than three
      // TextViews throws IndexOutOfBoundsException.
      texts[0] to texts[2]
    }
    return rows to empty
  }

  @Test
  fun inviterAndInviteeEachSeeTheRecordFromTheirSide() {
    fun data(json: String) = JsonParser.parseString(json).asJsonObject["data"].asJsonObject
    StandIn.signUp()
    // signUp leaves the new account's token in the user prefs, and the test reads it from there.
    val inviterToken = PreferencesFactory.getUserPref().aCToken!!
    val inviter = data(call("app/user/profile", inviterToken, "{}"))["nickname"].asString
    val code = data(call("app/invite/code", inviterToken))["inviteCode"].asString
    // The second signUp replaces the stored token with the invitee's.
    StandIn.signUp()
    val inviteeToken = PreferencesFactory.getUserPref().aCToken!!
    val invitee = data(call("app/user/profile", inviteeToken, "{}"))["nickname"].asString
    // The invitee redeems the inviter's code, which creates the one record both sides should see.
    call("v1/app/invite/redeem", inviteeToken, """{"code":"$code"}""")

    // The prefs still hold the invitee's token, so the invitee's view comes first.
    assertEquals(listOf("受邀" to "$inviter 邀请了你"), rowsShown().first)
    // Swapping the stored token switches the viewer, and rowsShown builds a new activity that
    // loads as the inviter.
    PreferencesFactory.getUserPref().aCToken = inviterToken
    assertEquals(listOf("邀请" to "你邀请了 $invitee"), rowsShown().first)
  }

  @Test
  fun noRecordsShowTheEmptyStateInWords() {
    StandIn.signUp()
    val (rows, empty) = rowsShown()
    assertTrue(rows.isEmpty())
    assertEquals(View.VISIBLE, empty.visibility)
    assertEquals("还没有邀请记录，快去邀请好友吧", empty.text.toString())
  }
}
