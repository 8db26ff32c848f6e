/*
 * Shows the signed-in user's subscribed posts as an endless list built in code. loadPage fetches
 * one page of PAGE_SIZE posts: page 1 clears and refills posts, while later pages append. Each
 * successful answer updates page and total. A scroll listener asks for the next page when the user
 * scrolls down near the end and more posts remain, and the loading flag keeps two requests from
 * overlapping. PostAdapter reads the shared posts list directly, and tvEmpty appears only when a
 * successful load leaves that list empty.
 */
package com.velvotec.club.account.subscriberPost

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.model.SubscribeModel
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.common.utils.DipUtils
import kotlinx.coroutines.launch

/**
 * 我订阅的帖子列表：分页加载已订阅创作者的帖子，点击进入帖子详情。
 */
class UserSubscribePostListActivity : CyBaseActivity() {

    /**
     * The only source of rows for PostAdapter. It changes only in loadPage's success callback,
     * which then calls notifyDataSetChanged.
     */
    private val posts = mutableListOf<SubscribeModel>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    /**
     * Last page loaded successfully; it is 0 until the first answer arrives.
     */
    private var page = 0
    /**
     * Total reported by the server. While it is still 0, posts.size < total is false, so scrolling
     * cannot start paging before page 1 has arrived.
     */
    private var total = 0
    /**
     * Set before each request and cleared on success or error. The scroll listener checks it, so
     * no second request starts while one is running.
     */
    private var loading = false

    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun enter(activity: Activity) {
            activity.startActivity(Intent(activity, UserSubscribePostListActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "订阅内容"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val layoutManager = LinearLayoutManager(this)
        recyclerView = RecyclerView(this).apply {
            this.layoutManager = layoutManager
            adapter = PostAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // With 20 posts loaded and a total of 45, scrolling down until row 17 (20 − 3)
                    // is visible loads page 2. Upward scrolls, where dy ≤ 0, never load.
                    if (dy > 0 && !loading && posts.size < total &&
                        layoutManager.findLastVisibleItemPosition() >= posts.size - 3
                    ) {
                        loadPage(page + 1)
                    }
                }
            })
        }
        contentFrame.addView(recyclerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Added after the RecyclerView, so the FrameLayout draws it on top of the list. It stays
        // hidden until an answer comes back empty.
        tvEmpty = TextView(this).apply {
            text = "还没有订阅内容，订阅创作者后可在这里查看"
            textSize = 14f
            setTextColor(0xFF999999.toInt())
            gravity = android.view.Gravity.CENTER
            // The 80dp top padding pushes the message down from the top of the frame.
            setPadding(0, DipUtils.dpToPx(80), 0, 0)
            visibility = View.GONE
        }
        contentFrame.addView(tvEmpty, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        loadPage(1)
    }

    private fun loadPage(targetPage: Int) {
        // Set before the coroutine launches, so a scroll event that arrives before the response
        // already sees it.
        loading = true
        lifecycleScope.launch {
            // Only page 1 shows the loading dialog, but every outcome hides it. On success, total
            // falls back to posts.size when the server sends none, which stops further paging. On
            // error, page stays unchanged, so the next downward scroll retries the same page.
            asFlow { CyClient.cyApi.subscribePostList(targetPage, PAGE_SIZE) }
                .collectSimple(
                    onStart = { if (targetPage == 1) showLoadingDialog() },
                    onSuccess = { data ->
                        hideLoadingDialog()
                        loading = false
                        if (targetPage == 1) posts.clear()
                        data?.list?.let { posts.addAll(it) }
                        page = targetPage
                        total = data?.total ?: posts.size
                        recyclerView.adapter?.notifyDataSetChanged()
                        tvEmpty.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        loading = false
                        Toast.makeText(this@UserSubscribePostListActivity, message, Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    /**
     * An inner class so it can read the activity's posts list; it holds no data of its own.
     */
    private inner class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                textSize = 15f
                setTextColor(0xFF333333.toInt())
                maxLines = 3
                val pad = DipUtils.dpToPx(16)
                setPadding(pad, DipUtils.dpToPx(12), pad, DipUtils.dpToPx(12))
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // An anonymous ViewHolder is enough because the row is the TextView itself, which
            // onBindViewHolder gets back by casting itemView.
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = posts[position]
            // A missing author or nickname gives an empty first line.
            val author = post.user?.nickname.orEmpty()
            // Falls back to the content when the title is null or only whitespace, so a title of "
            // " shows the content instead. A null content gives empty text.
            val title = post.title?.takeIf { it.isNotBlank() } ?: post.content.orEmpty()
            (holder.itemView as TextView).text = "$author\n$title"
            // The listener is set again on every bind, so a recycled row opens the post it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener {
                CyPostDetailActivity.enter(this@UserSubscribePostListActivity, post.id)
            }
        }

        override fun getItemCount(): Int = posts.size
    }
}
