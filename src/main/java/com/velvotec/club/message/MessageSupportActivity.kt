package com.velvotec.club.message

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.message.adapter.ActivityNoticeAdapter
import com.velvotec.club.message.adapter.MessagePagerAdapter
import com.velvotec.club.message.adapter.UserNoticeAdapter
import com.common.utils.DipUtils

/**
 * 消息中心：用户通知 / 活动通知 两页，页签切换。
 * The notice list has no call in CyApi yet, so both lists start empty; pull-to-refresh only ends.
 */
class MessageSupportActivity : CyBaseActivity() {

    private val pagerAdapter = MessagePagerAdapter()
    private val userNoticeAdapter = UserNoticeAdapter()
    private val activityNoticeAdapter = ActivityNoticeAdapter()
    private val tabs = mutableListOf<TextView>()

    companion object {
        @JvmStatic
        fun enter(activity: Activity) {
            activity.startActivity(Intent(activity, MessageSupportActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "消息中心"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        val viewPager = ViewPager2(this).apply { adapter = pagerAdapter }
        val tabBar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        listOf("通知", "活动").forEachIndexed { index, title ->
            val tab = TextView(this).apply {
                text = title
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(0, DipUtils.dpToPx(12), 0, DipUtils.dpToPx(12))
                setOnClickListener { viewPager.currentItem = index }
            }
            tabs.add(tab)
            tabBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(tabBar)
        root.addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab ->
                    tab.setTextColor(if (index == position) 0xFF333333.toInt() else 0xFF999999.toInt())
                }
                bindPage(position)
            }
        })
        // Pages are bound after layout, so their lists are wired once they exist.
        viewPager.post { bindPage(viewPager.currentItem) }
    }

    private fun bindPage(position: Int) {
        val recyclerView = pagerAdapter.getRecyclerView(position) ?: return
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = if (position == MessagePagerAdapter.PAGE_USER_NOTICE) {
                userNoticeAdapter
            } else {
                activityNoticeAdapter
            }
        }
        pagerAdapter.getRefreshLayout(position)?.setOnRefreshListener {
            pagerAdapter.getRefreshLayout(position)?.isRefreshing = false
        }
    }
}
