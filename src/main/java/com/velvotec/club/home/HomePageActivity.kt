/*
 * Runs the home screen, where a row of bottom tabs drives a pager of fragments that cannot be
 * swiped. onFinishCreateView decides which tabs are visible, collects them into tabList, builds
 * the fragment list in the same order, and maps tab index i to page i both ways. Tab clicks and
 * pager page changes both go through onTabSelected. That method marks the selected tab, can move
 * the pager, and tells each fragment that implements TabSelectListener whether its page is now the
 * one showing. The back key first goes to the web fragment when its tab is current, and onResume
 * re-runs user initialisation and the version check.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.fragment.app.FixedFragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.business.activity.base.BaseHomeActivity
import com.business.activity.base.QRScanActivity
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseFragment
import com.velvotec.club.common.views.CyTabItem
import com.velvotec.club.home.fragment.CyHomeFragment
import com.velvotec.club.home.fragment.CyIntroduceFragment
import com.velvotec.club.home.fragment.mine.CyMinePageFragment
import com.velvotec.club.home.fragment.mine.listener.TabSelectListener
import com.velvotec.club.home.welcome.CyWelcomeOverlay
import com.velvotec.club.message.MessageSupportActivity
import com.velvotec.club.pindou.PinDouWebFragment
import com.velvotec.club.user.CyUserManager
import com.common.assistant.utils.ReviewHelper
import com.common.bis.utils.DipUtils
import com.common.utils.AppDefine
import com.common.utils.StatusBarUtil
import com.common.widget.NoScrollViewPager

class HomePageActivity : BaseHomeActivity(){

  companion object {
    @JvmStatic
    fun enter(activity: Activity?) {
      // A null activity means nothing is started.
      if (activity == null) return
      val intent = getIntent(activity)
      activity.startActivity(intent)
    }

    @JvmStatic
    fun getIntent(context: Context): Intent {
      val intent = Intent(context, HomePageActivity::class.java)
      // Contexts that are not an Activity, such as the Application, have no task to join, so the
      // new activity must be given its own task.
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      return intent
    }

    private const val USE_PINDOU_VIEWPAGER = true
  }

  private val navBarLayout: LinearLayout by CLDelegates.viewFinder(this, R.id.nav_bar_layout)
  private val tabLayout: ConstraintLayout by CLDelegates.viewFinder(this, R.id.home_tab_layout)
  private val viewPager: NoScrollViewPager by CLDelegates.viewFinder(this, R.id.view_pager)
  private val homeSearch: ImageView by CLDelegates.viewFinder(this, R.id.home_search)
  private val homeScan: ImageView by CLDelegates.viewFinder(this, R.id.home_scan)
  /**
   * Index into tabList, not a pager position; onKeyDown maps it through tabPageIndexMap to find
   * the current fragment.
   */
  private var selectedTabIndex = 0
  /**
   * Entries can be null because children that are not CyTabItem are added through as?, which keeps
   * their index slots; click and selection setup skip those entries.
   */
  private val tabList: MutableList<CyTabItem?> = mutableListOf()
  private val fragments: MutableList<CyBaseFragment> = mutableListOf()
  /**
   * The maps run tab to page and page to tab; buildTabPageIndexMap fills both with identity pairs.
   */
  private val tabPageIndexMap: MutableMap<Int, Int> = mutableMapOf()
  private val pageTabIndexMap: MutableMap<Int, Int> = mutableMapOf()

  override fun getContentViewId() = R.layout.activity_main_new

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Top padding is the status bar height plus 10dp in pixels, so the nav bar sits below the
    // status bar. For example, a 72px status bar plus 30px for 10dp on a 3x screen gives 102px.
    val top = StatusBarUtil.getStatusBarHeight(this) + DipUtils.dpToPx(10)
    navBarLayout.setPadding(
      navBarLayout.paddingLeft, top, navBarLayout.paddingRight,
      navBarLayout.paddingBottom
    )
  }

  override fun onFinishCreateView() {
    //未读消息
    findViewById<View>(R.id.home_notification)?.setOnClickListener {
      MessageSupportActivity.enter(this)
    }
    homeSearch.visibility = View.GONE
    //仅开发者模式下显示扫码入口
    val showScan = AppDefine.isDevModeOpen()
    homeScan.visibility = if (showScan) View.VISIBLE else View.GONE
    homeScan.setOnClickListener {
      QRScanActivity.enter(this)
    }
    // 消费点击事件，避免穿透
    navBarLayout.setOnClickListener {  }
    val reviewing = ReviewHelper.isInReview(
      this
    )
    // These visibilities must be set before tabLayout.forEach below, because only visible children
    // become tabs.
    findViewById<View>(R.id.vt_tab_community)?.visibility = View.GONE
    findViewById<View>(R.id.vt_tab_recommend)?.visibility =
      if (reviewing) View.VISIBLE else View.GONE
    // The lists and maps are cleared so that a second call rebuilds them instead of appending
    // duplicates.
    tabList.clear()
    //只保留可见的tab
    tabLayout.forEach {
      if (it.visibility == View.VISIBLE) {
        tabList.add(it as? CyTabItem)
      }
    }
    fragments.clear()
    tabPageIndexMap.clear()
    pageTabIndexMap.clear()
    // The page order must match the visible tab order: home, introduce (only while in review), the
    // web page, then mine.
    val adContentFragment = CyHomeFragment.newInstance(null)
    fragments.add(adContentFragment)
    if (reviewing) {
      val introduceFragment = CyIntroduceFragment.newInstance(null)
      fragments.add(introduceFragment)
    }

    fragments.add(PinDouWebFragment.newInstance())

    val mineFragment = CyMinePageFragment.newInstance()
    fragments.add(mineFragment)      //我的

    // This runs after tabList is filled, because the mapping is keyed by the number of visible
    // tabs.
    buildTabPageIndexMap()
    val contentPageAdapter = ContentPageAdapter(supportFragmentManager, fragments)
    viewPager.setNoScroll(true)
    viewPager.adapter = contentPageAdapter
    // Setting the limit to the fragment count keeps every page alive, so switching tabs does not
    // destroy and rebuild pages.
    viewPager.offscreenPageLimit = fragments.size
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}
      override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
      ) {
      }

      // This also fires after setCurrentItem. It calls onTabSelected without switchPager, so it
      // does not call back into the pager again.
      override fun onPageSelected(position: Int) {
        pageTabIndexMap[position]?.let {
          onTabSelected(it)
        }
      }
    })
    tabList.forEachIndexed { index, item ->
      item?.setOnClickListener {
        onTabSelected(index, true)
      }
    }
    // Starts on the first tab and moves the pager there, so the fragments get their first
    // selection callback.
    onTabSelected(0, true)
    CyWelcomeOverlay.showIfNeeded(this)
  }

  class ContentPageAdapter(fm: FragmentManager, private val data: List<CyBaseFragment>) :
    FixedFragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): CyBaseFragment {
      return data[position]
    }

    override fun getCount(): Int {
      return data.size
    }

    /**
     * POSITION_NONE makes the pager treat every item as changed whenever the data set changes, so
     * pages are rebuilt.
     */
    override fun getItemPosition(obj: Any): Int {
      return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return null
    }
  }

  private fun buildTabPageIndexMap() {
    tabList.indices.forEach { tabIndex ->
      tabPageIndexMap[tabIndex] = tabIndex
      pageTabIndexMap[tabIndex] = tabIndex
    }
  }

  /**
   * When switchPager is false, only the tab state and the fragment callbacks are updated; this is
   * the form the page listener uses.
   */
  private fun onTabSelected(index: Int, switchPager: Boolean = false) {
    selectedTabIndex = index
    val pageIndex = tabPageIndexMap[index]
    tabList.forEachIndexed { i, itemView ->
      itemView?.isSelected = (index == i)
    }
    if (switchPager && pageIndex != null) {
      viewPager.setCurrentItem(pageIndex, true)
    }
    // Only the fragment at pageIndex receives true; if the tab has no mapped page, every listener
    // receives false.
    fragments.forEachIndexed { i, fragment ->
      (fragment as? TabSelectListener)?.onFragmentSelected(pageIndex != null && pageIndex == i)
    }
  }

  fun switchToPinDouTab() {
    // The lookup uses the view id, so it still finds the tab whatever tabs before it are hidden;
    // if that tab is not visible, nothing happens.
    val targetTabIndex = tabList.indexOfFirst { it?.id == R.id.vt_tab_pindou }
    if (targetTabIndex >= 0) {
      onTabSelected(targetTabIndex, true)
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      val pageIndex = tabPageIndexMap[selectedTabIndex]
      val selectedFragment = pageIndex?.let { fragments.getOrNull(it) }
      // If the web fragment consumes back, the event stops here; otherwise the default handling
      // runs.
      if (selectedFragment is PinDouWebFragment && selectedFragment.handleBackPressed()) {
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onResume() {
    super.onResume()
    CyUserManager.autoInitIfNeeded()
    checkVersion()
  }
}
