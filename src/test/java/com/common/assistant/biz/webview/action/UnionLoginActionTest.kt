/*
 * Drives the web bridge's union-login ticket call twice on one Robolectric web view and reads the
 * JavaScript it evaluated. While nobody is signed in, the callback carries a not-login error.
 * After StandIn.signIn, the answer comes later and carries a 32-hex-digit ticket. StandIn.join
 * before each test and StandIn.leave after it keep the host and user state to that test.
 */
package com.common.assistant.biz.webview.action

import android.app.Activity
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.TgWebView
import com.business.core.libs.webview.jsbridge.impl.CLJSBridgeImpl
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

/** The web bridge's app/getUnionLoginTicket: the stand-in's ticket for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class UnionLoginActionTest {

  @Before
  fun join() {
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  @Test
  fun pageGetsTheServersTicketOnlyWhenSignedIn() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val webView = TgWebView(activity)
    val action = UnionLoginAction().apply { attachBridge(CLJSBridgeImpl(activity, webView)) }

    // Signed out, the assertion reads the script right away with no looper wait, and the
    // callback's name ends with the id passed to build.
    action.getUnionLoginTicket(CLWebViewCallbackMsg.build("signedOut"))
    assertEquals("__MCL_CALLBACK_signedOut({result:1,data:{msg:\"not login\",code:\"-1\"}});", shadowOf(webView).lastEvaluatedJavascript)

    StandIn.signIn()
    action.getUnionLoginTicket(CLWebViewCallbackMsg.build("signedIn"))
    // The signed-in answer comes back later, so the main looper is run until the evaluated script
    // names this call's id.
    StandIn.idleUntil { shadowOf(webView).lastEvaluatedJavascript.contains("signedIn") }
    assertTrue(Regex("__MCL_CALLBACK_signedIn\\(\\{result:1,data:\\{code:\"1\",ticket:\"[0-9a-f]{32}\"}}\\);")
      .matches(shadowOf(webView).lastEvaluatedJavascript))
  }
}
