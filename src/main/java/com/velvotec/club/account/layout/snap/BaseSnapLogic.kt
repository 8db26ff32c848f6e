/*
 * Builds a tabbed screen. initView collects the tab views, fills a ViewPager with four page
 * fragments and keeps tab selection and pager position in step. Swipes reach onTabSelected without
 * moving the pager, while tab clicks and the initial post also scroll it.
 */
package com.velvotec.club.account.layout.snap

import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.FixedFragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.business.activity.base.TgFragmentActivity
import com.velvotec.club.R
import com.velvotec.club.common.views.CyTabItem
import com.velvotec.club.home.fragment.CyUserPageInnerFragment
import kotlin.math.max

abstract class BaseSnapLogic : TgFragmentActivity() {
    private lateinit var viewPager: ViewPager
    private val fragments = mutableListOf<Fragment>()
    private val tabList = mutableListOf<CyTabItem>()

    fun initView() {
        viewPager = findViewById(R.id.view_pager)
        // Clearing both lists lets initView run again without duplicating tabs or pages.
        tabList.clear()
        findViewById<ViewGroup>(R.id.ll_account_tabs_container).apply {
            val childCount = childCount
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                // Only direct CyTabItem children count, and their order gives each tab's index,
                // matching the fragment at the same position.
                if (childAt is CyTabItem) {
                    tabList.add(childAt)
                }
            }
        }
        fragments.clear()
        fragments.add(CyUserPageInnerFragment.newInstance(null))
        fragments.add(CyUserPageInnerFragment.newInstance(null))
        fragments.add(CyUserPageInnerFragment.newInstance(null))
        fragments.add(CyUserPageInnerFragment.newInstance(null))
        // The pages are DataBindingFragmentView fragments, not CyBaseFragment, so the pager gets its own adapter.
        val pagerAdapter = object : FixedFragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        viewPager.adapter = pagerAdapter
        // A limit of 4 keeps all four pages alive instead of recreating them on swipe.
        viewPager.offscreenPageLimit = 4
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                onTabSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Posting defers sizing until the pager has layout params. Example: heightPixels 2000 and
        // density 2 give 2000 − 600 − 90 = 1310, above the 800 floor, so the height is 1310.
        viewPager.post {
            val dm: DisplayMetrics = resources.displayMetrics
            var decorViewHeight = dm.heightPixels
            val offset = (300 * dm.density).toInt()
            val dp45 = (45 * dm.density).toInt()
            decorViewHeight = decorViewHeight - offset - dp45

            viewPager.layoutParams
                .apply {
                    height = max(decorViewHeight, (400 * dm.density).toInt())
                    // Reassigning layoutParams makes the pager lay out again at the new height.
                    viewPager.layoutParams = this
                }
            onTabSelected(0, true)
        }

        tabList.forEachIndexed { index, cyTabItem ->
            cyTabItem.setOnClickListener {
                onTabSelected(index, true)
            }
        }
    }

    /**
     * pageChange stays false when called from onPageSelected, because the pager has already moved
     * there.
     */
    private fun onTabSelected(position: Int, pageChange: Boolean = false) {
        tabList.forEachIndexed { index, cyTabItem ->
            cyTabItem.isSelected = position == index

            if (pageChange) {
                viewPager.setCurrentItem(position, true)
            }
        }
    }
}
