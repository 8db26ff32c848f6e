/*
 * Checks the app side of the page bridge: each test opens HomePageActivity or PinDouActivity and
 * finds its TgWebView. The send and bridge helpers post a bridge URL to the registered
 * "__CLMessageCenter" interface, then wait for the callback script that matches the call id.
 * Answers are read from the WebView shadow's last evaluated script, so only the newest script is
 * visible and every wait checks its id prefix. Some tests first call the server through pageCall,
 * doing what the page's script would, and then tell the app through the bridge.
 */
package com.velvotec.club.pindou

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.business.core.libs.webview.TgWebView
import com.business.core.libs.webview.jsbridge.js.CLJSInterface
import com.common.question.model.OnLoginSuccess
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.findView
import com.velvotec.club.home.fragment.mine.CyMinePageFragment
import com.velvotec.club.home.fragment.pindou.UserPinDouPublicationListFragment
import com.velvotec.club.login.LoginActivity
import com.common.prefs.PreferencesFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * window.appBridge on the PinDou tab and PinDouActivity. JavaScript does not run under Robolectric,
 * so each test sends what the injected script sends (chelunjsbridge://app/<action>?params=…#id to
 * __CLMessageCenter.postMessage), and the page's own calls to the stand-in go over HTTP as its
 * script makes them; the answer is the __MCL_CALLBACK_<id>(…) script the app evaluates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PinDouBridgeActionTest {

  /**
   * Counter behind the call ids; JUnit makes a new instance for each test, so numbering restarts
   * at 1, e.g. the first getToken call in a test is APP_BRIDGE_getToken_1.
   */
  private var calls = 0

  @Before
  fun setUp() {
    StandIn.join()
  }

  @After
  fun tearDown() = StandIn.leave()

  @Test
  fun statePagesAskForIsAnsweredFromTheApp() {
    val user = StandIn.signIn()
    val web = pinDouTabWeb(openHome())

    val token = PreferencesFactory.getUserPref().getACToken()
    // The PinDou tab loads the root of the StandIn server on its own port.
    assertEquals("http://127.0.0.1:${StandIn.server.port()}", shadowOf(web as WebView).lastLoadedUrl)
    val answer = bridge(web, "getToken")
    // The answer must carry the token stored by sign-in and the signed-in uid; passing answer as
    // the message prints the whole script on failure.
    assertTrue(answer, answer.contains("isLogin:1") && answer.contains("token:\"$token\"") && answer.contains("uid:\"${user.uid}\""))
    val info = bridge(web, "getAppInfo")
    // getAppInfo must not contain the token; the !! fails the test if sign-in stored none.
    assertTrue(info, info.contains("package:\"com.velvotec.club\"") && info.contains("os:\"android\"") && !info.contains(token!!))
    assertTrue(bridge(web, "getBarHeight").contains("statusBarHeight:24"))
  }

  @Test
  fun loginOpensSignInAndAnswersOnceSignedIn() {
    val home = openHome()
    val web = pinDouTabWeb(home)
    assertTrue(bridge(web, "getToken").contains("isLogin:0"))

    // send, not bridge: the login callback only comes after sign-in, so the next asserts check
    // that LoginActivity was started and that nothing for this id was evaluated yet.
    val id = send(web, "login", "{}")
    assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    assertFalse(lastScript(web).startsWith("__MCL_CALLBACK_$id"))

    StandIn.signIn()
    // The pending login call is answered once OnLoginSuccess is posted and the main looper idles,
    // with result:1 and isLogin:1.
    EventBus.getDefault().post(OnLoginSuccess())
    StandIn.idleMain()
    assertTrue(lastScript(web), lastScript(web).startsWith("__MCL_CALLBACK_$id({result:1") && lastScript(web).contains("isLogin:1"))
  }

  @Test
  fun navigationOpensTheDetailAtItsPortTheUserAndGoesBack() {
    val home = openHome()
    bridge(pinDouTabWeb(home), "openPinDouDetail", "{\"id\":\"pd-0001\"}")
    // The detail is built from the intent the bridge call started, so it gets exactly the extras
    // the app set.
    val detail = Robolectric.buildActivity(PinDouActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    StandIn.idleMain()

    val web = webIn(detail)
    val url = shadowOf(web as WebView).lastLoadedUrl
    // The detail page loads /gallery/<id> from the same server, and that page must hold the
    // publication title.
    assertEquals("${StandIn.server.baseUrl()}/gallery/pd-0001", url)
    assertTrue(String(StandIn.get(url), Charsets.UTF_8).contains("<h2>樱花小猫</h2>"))

    bridge(web, "openUserProfile", "{\"uid\":\"1001\"}")
    val profile = shadowOf(detail).nextStartedActivity
    assertEquals(AccountHomeActivity::class.java.name, profile.component!!.className)
    // openUserProfile passes the uid from params through as the "uid" extra of
    // AccountHomeActivity.
    assertEquals("1001", profile.getStringExtra("uid"))

    assertFalse(detail.isFinishing)
    bridge(web, "goBack")
    assertTrue("no page history: goBack closes the page", detail.isFinishing)
  }

  @Test
  fun aLikeOnTheDetailPageReachesTheHomePlaza() {
    StandIn.signIn()
    val home = openHome()
    val card = plazaCard(home, "樱花小猫")
    // Worked case: if the card shows 3 before, the PUT must store likes:4 and the card, looked up
    // again by title, must show 4.
    val before = likes(card)
    card.performClick()
    val detail = Robolectric.buildActivity(PinDouActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    StandIn.idleMain()

    // the page's script: like at the site, then tell the app
    val stored = pageCall("PUT", "pd-0001/like")
    assertTrue(stored, stored.contains("\"liked\":true") && stored.contains("\"likes\":${before + 1}"))
    bridge(webIn(detail), "likeChange", "{\"id\":\"pd-0001\",\"selected\":true}")

    StandIn.idleMain()
    assertEquals(before + 1, likes(plazaCard(home, "樱花小猫")))
  }

  @Test
  fun aFavouriteOnTheDetailPageShowsInTheFavouritesList() {
    StandIn.signIn()
    val home = openHome()
    home.findViewById<View>(R.id.tab_mine).performClick()
    // idleFor runs main-looper tasks posted with up to one second of delay, so the tab switch
    // completes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    lateinit var favourites: UserPinDouPublicationListFragment
    // Waits until CyMinePageFragment holds a child list whose "arg_source" argument is "FAVORITE",
    // and keeps that fragment in favourites.
    StandIn.idleUntil {
      val mine = home.supportFragmentManager.fragments.filterIsInstance<CyMinePageFragment>().firstOrNull()
      mine?.childFragmentManager?.fragments?.filterIsInstance<UserPinDouPublicationListFragment>()
        ?.firstOrNull { it.arguments?.getString("arg_source") == "FAVORITE" }?.also { favourites = it } != null
    }
    // the user swipes to the favourites page: empty so far
    val pager = generateSequence(favourites.requireView().parent) { it.parent }.filterIsInstance<ViewPager>().first()
    // Walks up from the list's view to its ViewPager and selects the page whose adapter item is
    // this same fragment instance, compared by identity.
    pager.currentItem = (0 until pager.adapter!!.count).first { (pager.adapter as CyMinePageFragment.ContentPageAdapter).getItem(it) === favourites }
    StandIn.idleMain()
    // The count is still null here, before any favourite exists.
    assertNull(favourites.getCurrentCount())

    val detail = Robolectric.buildActivity(PinDouActivity::class.java, PinDouActivity.getDetailIntent(home, "pd-0001")).setup().get()
    pageCall("PUT", "pd-0001/favorite")
    bridge(webIn(detail), "favoriteChange", "{\"id\":\"pd-0001\",\"selected\":true}")

    // After favoriteChange the favourites list must reach one item showing the publication title.
    StandIn.idleUntil { favourites.getCurrentCount() == 1 }
    assertTrue(findView<TextView>(favourites.requireView()) { it.text == "樱花小猫" } != null)
  }

  @Test
  fun onlyA3DPublicationCarriesThe3DTag() {
    val home = openHome()
    // Finds a "◆ 3D" text inside the titled card; isShown leaves out a tag that is present but
    // hidden.
    fun tag(title: String) = findView<TextView>(plazaCard(home, title)) { it.text == "◆ 3D" && it.isShown }
    assertNull(tag("樱花小猫"))
    assertNotNull(tag("立体小熊挂件"))
  }

  private fun openHome(): HomePageActivity {
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    // Every test starts only after the plaza has shown "樱花小猫", so the list is loaded from the
    // server.
    StandIn.idleUntil { findView<TextView>(home.window.decorView) { it.text == "樱花小猫" } != null }
    return home
  }

  private fun pinDouTabWeb(home: HomePageActivity): TgWebView {
    home.findViewById<View>(R.id.vt_tab_pindou).performClick()
    // One second of main-looper time lets the tab create its fragment and web view; single() fails
    // on zero or several PinDouWebFragment.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val tab = home.supportFragmentManager.fragments.filterIsInstance<PinDouWebFragment>().single()
    return findView<TgWebView>(tab.requireView())!!
  }

  private fun webIn(activity: Activity): TgWebView = findView<TgWebView>(activity.window.decorView)!!

  private fun plazaCard(home: FragmentActivity, title: String): View {
    val titleView = findView<TextView>(home.window.decorView) { it.text == title }!!
    // Climbs parents from the title to the enclosing PinDouPublicationCardView; first throws if
    // the title sits in no card.
    return generateSequence(titleView as View) { it.parent as? View }.first { it is com.velvotec.club.pindou.view.PinDouPublicationCardView }
  }

  private fun likes(card: View): Int {
    // The count is the text after "👍", trimmed: "👍 12" gives 12, and toInt throws if anything else
    // follows the number.
    val stats = findView<TextView>(card) { it.text.contains("👍") }!!.text.toString()
    return stats.substringAfter("👍").trim().toInt()
  }

  /** What the page's script sends to the site, with the token appBridge.getToken gave it. */
  private fun pageCall(method: String, path: String): String {
    // Sends the stored access token as a Bearer header with an empty body, which is all the like
    // and favorite PUTs need.
    val request = Request.Builder().url("${StandIn.server.baseUrl()}/v1/app/publications/$path")
      .header("Authorization", "Bearer ${PreferencesFactory.getUserPref().getACToken()}")
      .method(method, "".toRequestBody()).build()
    // Runs synchronously on the test thread and returns the response body as text.
    return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
  }

  private fun send(web: TgWebView, action: String, params: String): String {
    // Ids look like APP_BRIDGE_login_2 when login is the second call in a test.
    val id = "APP_BRIDGE_${action}_${++calls}"
    // The cast fails if the app registered something other than a CLJSInterface under that name.
    val js = shadowOf(web as WebView).getJavascriptInterface("__CLMessageCenter") as CLJSInterface
    // params is URL-encoded so JSON braces and quotes survive in the query; the id travels as the
    // fragment.
    js.postMessage("chelunjsbridge://app/$action?params=${Uri.encode(params)}#$id")
    StandIn.idleMain()
    return id
  }

  /** One bridge call as the injected script makes it; returns the answer script. */
  private fun bridge(web: TgWebView, action: String, params: String = "{}"): String {
    val id = send(web, action, params)
    // Because only the newest script is kept, the wait is on this call's own callback prefix.
    StandIn.idleUntil { lastScript(web).startsWith("__MCL_CALLBACK_$id(") }
    return lastScript(web)
  }

  /**
   * orEmpty keeps the startsWith checks from meeting null before any script has been evaluated.
   */
  private fun lastScript(web: TgWebView): String = shadowOf(web as WebView).lastEvaluatedJavascript.orEmpty()
}
