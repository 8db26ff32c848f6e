/*
 * Wraps a ViewPager of VipPagerAdapter pages. Init inflates the pager and sets its adapter and
 * paging options once; callers then refresh the pages with updateView or jump to a page with
 * setPage.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.business.adapter.VipPagerAdapter
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.utils.DipUtils

class TgVipViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val vipViewPager: ViewPager by viewFinder(R.id.vip_pager)

    init {
        LayoutInflater.from(context).inflate(R.layout.tg_vip_viewpager_layout, this)

        orientation = VERTICAL

        vipViewPager.adapter = VipPagerAdapter(context)
        // Keeps up to three pages on each side of the current one alive. The 10dp gap is converted
        // to pixels because pageMargin takes pixels.
        vipViewPager.offscreenPageLimit = 3
        vipViewPager.pageMargin = DipUtils.dpToPx(10)
    }

    fun updateView() {
        // The adapter is set in init, so this tells the pager its page data changed.
        vipViewPager.adapter?.notifyDataSetChanged()
    }

    fun setPage(index: Int) {
        // true animates the scroll to the page; ViewPager clamps an out-of-range index to the
        // valid pages.
        vipViewPager.setCurrentItem(index, true)
    }
}
