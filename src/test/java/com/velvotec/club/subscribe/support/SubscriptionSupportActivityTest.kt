/*
 * Drives SubscriptionSupportActivity for creator "1001" after signing in. open builds the screen
 * and waits until plan tabs exist. row, price and toast read the list rows, the price amount and
 * the latest toast. The first test reaches the screen through the creator page's subscribe
 * callback. The second walks tabs and periods and checks the computed price. The third pays, polls
 * until the screen reports the order unpaid, and then checks the creator's subscriber list. Each
 * test depends on the tabs having loaded before it touches the period or payment lists.
 */
package com.velvotec.club.subscribe.support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.rank.AccountSubscribeRankActivity
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.home.fragment.mine.CyMinePageFragment
import com.velvotec.club.subscribe.support.views.CyPriceView
import com.velvotec.club.subscribe.support.views.CySubscriptionTabView
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

/**
 * Subscribing to a creator: the seeded plans reach the subscribe screen from the creator's page, its
 * price follows the chosen plan and period, and paying leaves the order unpaid (the pay stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSupportActivityTest {

  @Before
  fun join() {
    StandIn.join()
    StandIn.signIn()
  }

  @After
  fun leave() = StandIn.leave()

  private fun open(uid: String): SubscriptionSupportActivity {
    val page = Robolectric.buildActivity(SubscriptionSupportActivity::class.java,
      SubscriptionSupportActivity.getIntent(RuntimeEnvironment.getApplication(), uid)).setup().get()
    // Tabs are added only once the plans have loaded, so an empty tab row means the screen is not
    // ready.
    StandIn.idleUntil { page.findViewById<ViewGroup>(R.id.ll_subscription_tabs).childCount > 0 }
    return page
  }

  /**
   * findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! then fails
   * the test.
   */
  private fun row(page: Activity, list: Int, position: Int): View =
    page.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

  private fun price(page: Activity): String =
    (page.findViewById<CyPriceView>(R.id.cpv_subscription_price).getChildAt(1) as TextView).text.toString()

  /** The latest toast: Toast.makeText's text, or the message view of ToastUtils' toast. */
  private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

  @Test
  fun creatorsPlansReachTheSubscribeScreen() {
    val home = Robolectric.buildActivity(AccountHomeActivity::class.java,
      AccountHomeActivity.getIntent(Robolectric.buildActivity(Activity::class.java).get(), "1001")).setup().get()
    StandIn.idleMain()
    val creatorPage = home.supportFragmentManager.fragments.filterIsInstance<CyMinePageFragment>().single()
    // The subscribe callback is taken from the binding and called directly, not through a view
    // click. !! fails if the bar never set it.
    val subscribe = creatorPage.mDataBinding.cyAccountBottomBar.onSubscribeClick!!

    subscribe(CyUserInfoModel(uid = "1001"))
    // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still returns
    // it.
    StandIn.idleUntil { shadowOf(home).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(home).nextStartedActivity
    assertEquals(SubscriptionSupportActivity::class.java.name, intent.component!!.className)
    val page = Robolectric.buildActivity(SubscriptionSupportActivity::class.java, intent).setup().get()
    StandIn.idleUntil { page.findViewById<ViewGroup>(R.id.ll_subscription_tabs).childCount > 0 }
    val tabs = page.findViewById<ViewGroup>(R.id.ll_subscription_tabs)
    // Each tab shows the plan name and its monthly price on two lines: ¥10 and ¥30 for the two
    // seeded plans.
    assertEquals(listOf("图纸订阅\n¥10/月", "教程订阅\n¥30/月"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as CySubscriptionTabView).getText().toString() })
    // Three periods are offered for the first plan.
    assertEquals(3, page.findViewById<RecyclerView>(R.id.rv_subscription_periods).adapter!!.itemCount)
  }

  @Test
  fun priceFollowsThePeriodAndAPlanWithoutDiscountIgnoresItsRules() {
    val page = open("1001")
    assertEquals("10.00", price(page)) // first plan, first period: 10 × 1
    val threeMonths = row(page, R.id.rv_subscription_periods, 1)
    threeMonths.performClick()
    assertEquals("27.00", price(page)) // 10 × 3 at 9折
    assertEquals("9折", threeMonths.findViewById<TextView>(R.id.tv_period_discount).text.toString())

    // The second tab's periods rebind after the main looper runs, so row 1 is read again rather
    // than reused.
    page.findViewById<ViewGroup>(R.id.ll_subscription_tabs).getChildAt(1).performClick()
    StandIn.idleMain()
    val sixMonths = row(page, R.id.rv_subscription_periods, 1)
    sixMonths.performClick()
    assertEquals("180.00", price(page)) // 30 × 6: the plan has its discount off, so 8折 is not applied
    assertEquals(View.GONE, sixMonths.findViewById<TextView>(R.id.tv_period_discount).visibility)
  }

  @Test
  fun payingLeavesTheOrderUnpaidAndTheCreatorWithoutSubscribers() {
    val controller = Robolectric.buildActivity(SubscriptionSupportActivity::class.java,
      SubscriptionSupportActivity.getIntent(RuntimeEnvironment.getApplication(), "1001")).setup()
    val page = controller.get()
    StandIn.idleUntil { page.findViewById<ViewGroup>(R.id.ll_subscription_tabs).childCount > 0 }
    row(page, R.id.rv_subscription_periods, 1).performClick()
    // Row 1 of the periods is three months, so the expected amount is 10 × 3 at 9折, that is 27.00.
    row(page, R.id.rv_subscription_payments, 1).performClick() // 支付宝
    page.findViewById<View>(R.id.tv_subscription_pay).performClick()

    StandIn.idleUntil { shadowOf(page).peekNextStartedActivity() != null }
    val payPage = shadowOf(page).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, payPage.action)
    // Fetches the pay page's content by the intent's URL, the same URL the screen opened.
    val answer = String(StandIn.get(payPage.dataString!!))
    assertTrue(answer, answer.contains("（¥27.00）") && answer.contains("订单未支付"))

    // Clears older toasts so that the loop below waits for one raised after the resume.
    ShadowToast.reset()
    controller.pause().resume() // back from the pay page: the order is queried until it gives up
    // The loop uses up to 15 s of real time. Each round advances the main looper by 1 s and sleeps
    // 20 ms so background replies can arrive.
    val end = System.currentTimeMillis() + 15000
    while (toast() == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
      Thread.sleep(20)
    }
    assertEquals("支付未完成", toast())
    assertFalse(page.isFinishing)
    // The result code is still RESULT_CANCELED, so no successful result was set.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)

    val subscribers = Robolectric.buildActivity(AccountSubscribeRankActivity::class.java,
      AccountSubscribeRankActivity.getIntent(page, "1001")).setup().get()
    StandIn.idleMain()
    // The list is found as the second child of the background view's parent.
    val list = (subscribers.findViewById<View>(R.id.root_background_bg).parent as ViewGroup).getChildAt(1) as RecyclerView
    // Waits until exactly one row is bound, which the next line reads as the empty-state row.
    StandIn.idleUntil { list.adapter!!.itemCount == 1 && list.getChildAt(0) != null }
    assertEquals("暂无订阅者", ((list.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).let { (it.getChildAt(0) as TextView).text.toString() })
  }
}
