/*
 * Checks CyMinePageFragment in two hosts: the mine tab of HomePageActivity, and
 * AccountHomeActivity opened for another user's uid. Accounts, works and follows are set up
 * directly through CyClient.cyApi and PinDouClient.api. Assertions read the page's data binding as
 * lists of shown texts from the head view and the tab container. Profile and follow loads answer
 * asynchronously, so each check waits with StandIn.idleUntil and then compares server state
 * through followInfo or the profile API. Each test begins signed out and signs in only as far as
 * it needs.
 */
package com.velvotec.club.home.fragment.mine

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.common.prefs.PreferencesFactory
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.income.AccountIncomeActivity
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.pindou.PinDouFollowListActivity
import com.velvotec.club.pindou.api.PinDouClient
import com.velvotec.club.setting.CySettingActivity
import com.velvotec.club.user.CyUserManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mine tab, another user's page (cy://user/detail) and the follow lists they open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CyMinePageFragmentTest {

  @Before
  fun join() {
    // No sign-in here, because signedOutMineTabAsksForNoProfile depends on starting signed out.
    StandIn.join()
  }

  @After
  fun leave() = StandIn.leave()

  /**
   * Builds the home, taps the mine tab and flushes main-looper work before the caller looks for
   * the page.
   */
  private fun mineTab(): HomePageActivity {
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    home.findViewById<View>(R.id.tab_mine).performClick()
    StandIn.idleMain()
    return home
  }

  /**
   * single() fails unless exactly one CyMinePageFragment is a direct fragment of the activity.
   */
  private fun page(activity: FragmentActivity): CyMinePageFragment =
    activity.supportFragmentManager.fragments.filterIsInstance<CyMinePageFragment>().single()

  /**
   * Counts appear as number, newline and label in one text, for example "0\n粉丝", so tests match
   * that whole string.
   */
  private fun head(page: CyMinePageFragment) = shownTexts(page.mDataBinding.viewAccountHead)

  private fun tabs(page: CyMinePageFragment) = shownTexts(page.mDataBinding.llAccountTabsContainer)

  /**
   * Pops the next recorded intent; a second call returns the start after it.
   */
  private fun startedClass(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

  /**
   * isFollowing can be null, which is why callers compare it with == true.
   */
  private fun followInfo(uuid: String) = runBlocking { PinDouClient.api.followInfo(uuid).body()!!.data!! }

  @Test
  fun signedInMineTabShowsTheProfileTabsWithCountsAndCreatorOptions() {
    val me = StandIn.signIn()
    runBlocking {
      // Only the third field of EditUserRequest is filled; the head is later expected to show that
      // value next to me.nickname.
      CyClient.cyApi.editUser(EditUserRequest(null, null, "爱拼豆", null, null, null))
      // One work makes the first tab read "作品 1", which the wait below depends on.
      CyClient.cyApi.createWork(CyProductionCreate(title = "星空图纸", content = "完整图纸", price = "10"))
    }
    val home = mineTab()
    val page = page(home)

    // Waits for both the name and the work count, because they can arrive at different times.
    StandIn.idleUntil { head(page).contains(me.nickname) && tabs(page).contains("作品 1") }
    assertTrue(head(page).containsAll(listOf("爱拼豆", "0\n获赞", "0\n粉丝", "0\n关注")))
    // The signed-in user's own page shows three tabs, with the favorites tab last.
    assertEquals(listOf("作品 1", "拼豆", "收藏"), tabs(page))
    assertEquals(View.VISIBLE, page.mDataBinding.accountCreatorOption.visibility)
    // Each click is followed at once by startedClass, so every assertion reads the intent that
    // click started.
    page.mDataBinding.accountCreatorOptionSetting.performClick()
    assertEquals(CySettingActivity::class.java.name, startedClass(home))
    page.mDataBinding.accountCreatorOptionOrder.performClick()
    assertEquals(AccountIncomeActivity::class.java.name, startedClass(home))
  }

  @Test
  fun signedOutMineTabAsksForNoProfile() {
    val page = page(mineTab())
    StandIn.idleMain()

    // The state still being Initial shows that no profile request was made while signed out.
    assertEquals(ApiResponse.Initial, page.viewModel.userProfileState.value)
    // With no profile loaded, the tab container shows no texts at all.
    assertEquals(emptyList<String>(), tabs(page))
    assertEquals(View.GONE, page.mDataBinding.accountCreatorOption.visibility)
  }

  @Test
  fun userPageCollectsFollowsAndReachesThePlans() {
    val creator = StandIn.signIn()
    runBlocking { CyClient.cyApi.createWork(CyProductionCreate(title = "星空图纸", content = "完整图纸", price = "10")) }
    // A second signIn switches the session to a new user, so the creator's page is seen by someone
    // else.
    StandIn.signIn()
    // getIntent needs a Context; a plain Activity is built only to provide one.
    val activity = Robolectric.buildActivity(AccountHomeActivity::class.java,
      AccountHomeActivity.getIntent(Robolectric.buildActivity(Activity::class.java).get(), creator.uid)).setup().get()
    val page = page(activity)
    val root = page.mDataBinding.root

    StandIn.idleUntil { head(page).contains(creator.nickname) && tabs(page).contains("作品 1") }
    assertEquals(listOf("作品 1", "拼豆"), tabs(page)) // the favorites tab is the signed-in user's own
    assertEquals(View.GONE, page.mDataBinding.accountCreatorOption.visibility)

    // The follow button toggles: the fan count goes from 0 to 1, and tapping "已关注" takes it back
    // to 0.
    shownText(root, "+ 关注").performClick()
    StandIn.idleUntil { head(page).containsAll(listOf("已关注", "1\n粉丝")) }
    assertTrue(followInfo(creator.uuid!!).isFollowing == true)
    shownText(root, "已关注").performClick()
    StandIn.idleUntil { head(page).containsAll(listOf("+ 关注", "0\n粉丝")) }
    assertFalse(followInfo(creator.uuid!!).isFollowing == true)

    // The favorites count text is itself the button; after the tap it reads "已收藏 1" and the server
    // reports isCollected.
    shownText(root, "收藏 0").performClick()
    StandIn.idleUntil { head(page).contains("已收藏 1") }
    assertTrue(runBlocking { CyClient.cyApi.getUserProfile(UserProfileRequest(creator.uid)).body()!!.data!!.isCollected })

    // the stand-in's creators have no plans: the "not opened" dialog
    shownText(root, "订阅").performClick()
    // The dialog fragment attaches to the page's child fragment manager asynchronously, so the
    // test waits for it before single().
    StandIn.idleUntil { page.childFragmentManager.fragments.any { it is CyConfirmBottomDialog } }
    val dialog = page.childFragmentManager.fragments.filterIsInstance<CyConfirmBottomDialog>().single()
    assertTrue(shownTexts(dialog.requireDialog().window!!.decorView).contains("该创作者暂未开通订阅"))
  }

  @Test
  fun followListsOpenFromTheCountsAndFollowingMovesThem() {
    val me = StandIn.signIn()
    // Saves my token, because the next signIn replaces it with the fan's.
    val myToken = PreferencesFactory.getUserPref().aCToken
    val fan = StandIn.signIn()
    // Runs as the fan: the fan follows me.
    runBlocking { PinDouClient.api.follow(me.uuid!!) }
    // Restores both the stored token and CyUserManager.currentUser so the mine tab loads as me,
    // with 1 fan and 0 following.
    PreferencesFactory.getUserPref().aCToken = myToken
    CyUserManager.currentUser = me
    val home = mineTab()
    val page = page(home)
    StandIn.idleUntil { head(page).containsAll(listOf("1\n粉丝", "0\n关注")) }

    // Tapping the fan count opens the follow list; its intent is then used to build that activity
    // for real.
    shownText(page.mDataBinding.viewAccountHead, "1\n粉丝").performClick()
    val intent = shadowOf(home).nextStartedActivity
    assertEquals(PinDouFollowListActivity::class.java.name, intent.component!!.className)
    val list = Robolectric.buildActivity(PinDouFollowListActivity::class.java, intent).setup().get()
    val listRoot = list.window.decorView
    StandIn.idleUntil { shownTexts(listRoot).contains(fan.nickname) }

    // Following back from the list also updates the head of the mine page, which stays open, to
    // "1\n关注".
    shownText(listRoot, "+ 关注").performClick() // follow back
    StandIn.idleUntil { shownTexts(listRoot).contains("已关注") && head(page).contains("1\n关注") }
    assertTrue(followInfo(fan.uuid!!).isFollowing == true)

    // On the following tab the fan shows as followed; unfollowing there takes my following count
    // back to 0.
    list.findViewById<View>(R.id.tv_pindou_tab_following).performClick()
    StandIn.idleUntil { shownTexts(listRoot).containsAll(listOf(fan.nickname, "已关注")) }
    shownText(listRoot, "已关注").performClick()
    StandIn.idleUntil { head(page).contains("0\n关注") }
    assertFalse(followInfo(fan.uuid!!).isFollowing == true)
  }
}
