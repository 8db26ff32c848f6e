package com.velvotec.club.invite

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The code the home page offers to redeem from copied text. */
@RunWith(RobolectricTestRunner::class)
class InviteCodeParserTest {

  @Test
  fun copiedInviteTextGivesItsCodeAndPlainTextGivesNone() {
    // the text the invite dialog copies: "我的邀请码：<code>" and the share link on the next line
    assertEquals("ABC234", InviteCodeParser.fromClipboard("我的邀请码：ABC234\nhttps://h5.ciya.example/invite/ABC234"))
    assertNull(InviteCodeParser.fromClipboard("see you this weekend"))
  }
}
