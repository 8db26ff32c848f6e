/*
 * Opens the creator application page through CySchemeBus from a plain host activity, then submits
 * twice for the same signed-in user. The first answer text is checked for acceptance and the
 * second for refusal. The page is built from the intent the scheme handler started, so the routing
 * is exercised along with the page.
 */
package com.velvotec.club.account.creator

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.common.utils.CySchemeBus
import com.velvotec.club.R
import com.velvotec.club.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** cy://creator/apply: the signed-in user applies once; the stand-in refuses a second application. */
@RunWith(RobolectricTestRunner::class)
class ApplyToCreatorActivityTest {

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  @Test
  fun applicationIsSentForTheUserAndASecondOneIsRefused() {
    val me = StandIn.signIn()
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    assertTrue(CySchemeBus.handleCyHost(host, Uri.parse("cy://creator/apply"), null, null))
    // nextStartedActivity pops the intent handleCyHost started; building the page from it gives
    // the page the extras a real launch would carry.
    val page = Robolectric.buildActivity(ApplyToCreatorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    assertTrue(page.findViewById<TextView>(R.id.tv_apply_creator_account).text.contains("ID ${me.uid}"))
    val answer = page.findViewById<TextView>(R.id.tv_apply_creator_answer)

    page.findViewById<View>(R.id.tv_apply_creator_submit).performClick()
    StandIn.idleUntil { answer.text.isNotEmpty() }
    assertTrue(answer.text.toString(), answer.text.startsWith("申请已提交，等待审核"))

    page.findViewById<View>(R.id.tv_apply_creator_submit).performClick()
    // Waits until the text has changed away from the first answer, because the second answer
    // replaces it rather than filling an empty view.
    StandIn.idleUntil { !answer.text.startsWith("申请已提交") }
    assertEquals("已提交过申请，请耐心等待审核", answer.text.toString())
  }
}
