/*
 * Builds a two-tab notice centre in code and keeps each tab's list paged from the server.
 * onFinishCreateView adds a tab bar and a ViewPager2 to the frame that holds root_background_bg.
 * It then binds the shown page once layout has run, and binds a page again each time it is
 * selected; bindPage only wires a page whose RecyclerView has no adapter yet. Each NoticePage
 * keeps its own paging state and feeds one adapter. The activity-notice page's answers and
 * refreshUnread both write the shared unread badge, and openNoticeLink routes a notice's jump URL
 * to a web page or to the scheme dispatcher.
 */
package com.velvotec.club.message

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.business.activity.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.assistant.toast.etoast.EToastUtils
import com.common.assistant.utils.SchemeDispatcher
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.message.adapter.ActivityNoticeAdapter
import com.velvotec.club.message.adapter.MessagePagerAdapter
import com.velvotec.club.message.adapter.UserNoticeAdapter
import com.velvotec.club.message.model.NoticeListRequest
import com.common.utils.DipUtils
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * 消息中心：用户通知 / 活动通知 两页，页签切换。Each page loads its first page when first shown,
 * the next one when its list's footer comes into view, and again from page 1 on pull-to-refresh.
 * The activity tab carries the unread count, asked for again when the user comes back.
 */
class MessageSupportActivity : CyBaseActivity() {

    /**
     * Gives the RecyclerView and SwipeRefreshLayout for a position; these can be null until the
     * pager has created that page, which bindPage checks.
     */
    private val pagerAdapter = MessagePagerAdapter()
    private val userNoticeAdapter = UserNoticeAdapter()
    private val activityNoticeAdapter = ActivityNoticeAdapter()
    /**
     * Kept in page order, because the page-change callback recolours a tab by comparing its index
     * with the selected position.
     */
    private val tabs = mutableListOf<TextView>()
    /**
     * Assigned in onFinishCreateView before refreshUnread or any page load can reach showUnread,
     * which writes to it.
     */
    private lateinit var unreadBadge: TextView
    /**
     * Indexed by pager position, so bindPage pairs pages[position] with the views pagerAdapter
     * gives for that same position; the order must match the pager's pages.
     */
    private val pages = arrayOf(
        NoticePage(userNoticeAdapter, "暂无通知", { CyClient.cyApi.getUserNoticeList(it) }, { it.list }, { it.total }),
        NoticePage(activityNoticeAdapter, "暂无活动", { CyClient.cyApi.getNoticeList(it) }, { it.list }, { it.total }) {
            // Every answer of the activity-notice list also carries the unread count, so the badge
            // follows each load and refresh of that list.
            showUnread(it.unreadNoticeNum)
        },
    )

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
        // The built views go into the parent of root_background_bg, which must be a FrameLayout or
        // this cast throws.
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Both pages stay laid out, so the one selected later is there to be bound.
        val viewPager = ViewPager2(this).apply {
            adapter = pagerAdapter
            offscreenPageLimit = 1
        }
        val tabBar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // A 16dp-high pill with an 8dp corner radius and a 16dp minimum width, so a single digit
        // shows as a red circle; it stays gone until showUnread gets a positive count.
        unreadBadge = TextView(this).apply {
            textSize = 10f
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            minWidth = DipUtils.dpToPx(16)
            setPadding(DipUtils.dpToPx(4), 0, DipUtils.dpToPx(4), 0)
            background = GradientDrawable().apply {
                setColor(0xFFE5484D.toInt())
                cornerRadius = DipUtils.dpToPx(8).toFloat()
            }
            visibility = View.GONE
        }
        // Each title's index is its page position: tapping a cell sets currentItem, and
        // onPageSelected then recolours the tabs and binds that page.
        listOf("通知", "活动").forEachIndexed { index, title ->
            val tab = TextView(this).apply {
                text = title
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(0, DipUtils.dpToPx(12), 0, DipUtils.dpToPx(12))
            }
            tabs.add(tab)
            val cell = LinearLayout(this).apply {
                gravity = Gravity.CENTER
                setOnClickListener { viewPager.currentItem = index }
                addView(tab)
                if (index == MessagePagerAdapter.PAGE_ACTIVITY_NOTICE) {
                    addView(unreadBadge, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DipUtils.dpToPx(16)).apply {
                        leftMargin = DipUtils.dpToPx(4)
                    })
                }
            }
            // Zero width with weight 1 splits the bar evenly between the tab cells.
            tabBar.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(tabBar)
        // Zero height with weight 1 gives the pager all the height left under the tab bar.
        root.addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        userNoticeAdapter.onJumpClickListener = { openNoticeLink(it.jumpUrl) }
        // getOrNull turns a position outside the current data into no action instead of an
        // exception.
        activityNoticeAdapter.setOnItemClickListener { _, _, position ->
            activityNoticeAdapter.data.getOrNull(position)?.let { NoticeDetailActivity.enter(this, it.id, it.title) }
        }
        // The selected tab turns dark grey and the rest light grey; bindPage does nothing for a
        // page that is already wired, so switching back never reloads it.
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
        // Fills the badge at once, before the activity tab has ever been opened.
        refreshUnread()
    }

    override fun onRestart() {
        super.onRestart()
        // A notice opened meanwhile is read now.
        refreshUnread()
    }

    /**
     * Returns quietly when the pager has not made this page's views yet; the post in
     * onFinishCreateView and later selections call it again. An adapter already set marks the page
     * as wired.
     */
    private fun bindPage(position: Int) {
        val recyclerView = pagerAdapter.getRecyclerView(position) ?: return
        val refreshLayout = pagerAdapter.getRefreshLayout(position) ?: return
        val page = pages[position]
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = page.adapter
            page.adapter.setOnLoadMoreListener({ page.load(false) }, recyclerView)
            refreshLayout.setOnRefreshListener { page.load(true) }
            // Stored so that load can stop the spinner when its call finishes.
            page.refreshLayout = refreshLayout
            // The first load shows the spinner even though the user did not pull.
            refreshLayout.isRefreshing = true
            page.load(true)
        }
    }

    private fun refreshUnread() {
        lifecycleScope.launch {
            // Asks for the activity-notice list only to read its unreadNoticeNum; a success with
            // no data shows as 0 and hides the badge.
            asFlow { CyClient.cyApi.getNoticeList(NoticeListRequest(1, 1)) }
                .collectSimple(onSuccess = { showUnread(it?.unreadNoticeNum ?: 0) })
        }
    }

    private fun showUnread(count: Int) {
        // Examples: 0 hides the badge, 7 shows "7", 150 shows "99+".
        unreadBadge.text = if (count > 99) "99+" else count.toString()
        unreadBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * One page of the centre: its adapter, the call for page n and how to read the answer.
     */
    private inner class NoticePage<T, R>(
        val adapter: BaseQuickAdapter<T, BaseViewHolder>,
        private val emptyText: String,
        private val call: suspend (NoticeListRequest) -> Response<ApiResult<R>>,
        private val items: (R) -> List<T>,
        private val total: (R) -> Int,
        private val onAnswer: (R) -> Unit = {},
    ) {
        // Null until bindPage wires the page.
        var refreshLayout: SwipeRefreshLayout? = null
        // Number of the last page that arrived; 0 before any answer.
        private var loaded = 0
        // While set, later load calls return at once, so a pull-to-refresh that comes during a
        // load-more is dropped, not queued.
        private var loading = false

        // A reset asks for page 1 and replaces the data; otherwise it asks for loaded + 1 and
        // appends. For example, after pages 1 and 2, loaded is 2 and load-more asks for 3. loaded
        // only moves when an answer arrives, so a failed page is asked for again. Load-more ends
        // once the list holds at least total items (40 of 40), and it also ends when the answer is
        // null, since total then counts as 0. Only a failed load-more marks the footer failed, and
        // the empty view is set after every reset.
        fun load(reset: Boolean) {
            if (loading) return
            loading = true
            val next = if (reset) 1 else loaded + 1
            lifecycleScope.launch {
                asFlow { call(NoticeListRequest(next)) }.collectSimple(
                    onSuccess = { answer ->
                        val list = answer?.let(items).orEmpty()
                        loaded = next
                        if (reset) adapter.setNewData(list.toMutableList()) else adapter.addData(list)
                        answer?.let(onAnswer)
                        if (adapter.data.size >= (answer?.let(total) ?: 0)) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                    },
                    onError = { message ->
                        if (!reset) adapter.loadMoreFail()
                        EToastUtils.show(message)
                    },
                    onComplete = {
                        loading = false
                        refreshLayout?.isRefreshing = false
                        if (reset) adapter.setEmptyView(emptyView(emptyText))
                    },
                )
            }
        }
    }

    /**
     * Builds a new grey text view for each reset, centred horizontally and 120dp from the top.
     */
    private fun emptyView(text: String) = TextView(this).apply {
        this.text = text
        textSize = 14f
        setTextColor(0xFF9A9A9A.toInt())
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, DipUtils.dpToPx(120), 0, 0)
    }
}

/**
 * Opens a notice's link: web pages in the app's WebView, cy:// links through the scheme bus.
 */
internal fun Activity.openNoticeLink(url: String) {
    // A blank link means the notice has no jump, so the tap does nothing.
    if (url.isBlank()) return
    // Anything that starts with http, including https, opens in WebViewActivity; every other
    // string is parsed as a URI for SchemeDispatcher.
    if (url.startsWith("http")) {
        WebViewActivity.enter(this, url)
    } else {
        SchemeDispatcher.handle(this, Uri.parse(url))
    }
}
