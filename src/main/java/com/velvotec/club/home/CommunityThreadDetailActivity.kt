/*
 * Shows one community thread as a single RecyclerView: the opening post, a reply header, paged
 * replies and a load-more footer, all fed by flows from CommunityThreadDetailViewModel. On
 * creation the activity reads the thread id from its intent, binds its views and callbacks, starts
 * one collector per flow and then asks the view model to load. Each collector either pushes data
 * into DetailAdapter or recomputes which page views are shown. User actions go through dialogs to
 * the view model, and any change marks contentChanged so that finish() hands a result intent back
 * to the caller.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.adapter.provider.CommunityThreadActionCallbacks
import com.velvotec.club.home.detail.CommunityThreadDetailOpBinder
import com.velvotec.club.home.detail.CommunityThreadDetailReplyBinder
import com.velvotec.club.home.dialog.CommunityThreadActionMenuDialog
import com.velvotec.club.home.dialog.CommunityThreadConfirmDialog
import com.velvotec.club.home.dialog.CommunityThreadReplyBottomDialog
import com.velvotec.club.home.dialog.CommunityThreadReportDialog
import com.velvotec.club.home.model.CommunityLoadingState
import com.velvotec.club.home.model.CommunityReplyItem
import com.velvotec.club.home.model.CommunityReplySortOrder
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import com.velvotec.club.home.util.CommunityThreadDetailSync
import com.velvotec.club.home.viewmodel.CommunityThreadDetailViewModel
import com.common.bis.utils.DipUtils
import kotlinx.coroutines.launch

/** 串详情：OP + 标题 + 回复列表 */
class CommunityThreadDetailActivity : CyBaseActivity() {

    /**
     * Activity-scoped view model; every screen state is read from its flows or their current
     * values.
     */
    private val viewModel: CommunityThreadDetailViewModel by viewModels()
    /**
     * Filled from EXTRA_THREAD_ID; a value of zero or less closes the screen before any view is
     * bound.
     */
    private var threadId: Long = 0L
    /**
     * Kept so a new report dialog can dismiss the previous one and so onActivityResult can forward
     * results to it.
     */
    private var reportDialog: CommunityThreadReportDialog? = null
    /**
     * Set while the reply sheet is open and cleared on dismiss, so results are only forwarded to a
     * live sheet.
     */
    private var replyDialog: CommunityThreadReplyBottomDialog? = null
    /**
     * Kept only so that reopening the menu dismisses the one already open.
     */
    private var actionMenuDialog: CommunityThreadActionMenuDialog? = null
    /**
     * Set by a successful reply, interaction changes, matching toast messages and deletion; while
     * false, finish() sets no result.
     */
    private var contentChanged = false
    /** 本次详情内串已被删除。 */
    private var threadDeleted = false

    /**
     * Assigned in onFinishCreateView after the id check, so they stay uninitialized when the
     * screen closes early.
     */
    private lateinit var tvHeaderTitle: TextView
    private lateinit var tvHeaderSerial: TextView
    private lateinit var progressLoading: ProgressBar
    private lateinit var tvEmpty: TextView
    private lateinit var rvDetail: RecyclerView
    private lateinit var postBar: View
    private lateinit var btnUpTop: ImageView
    private lateinit var adapter: DetailAdapter

    override fun getContentViewId(): Int = R.layout.activity_community_thread_detail

    override fun isActionBarVisible(): Boolean = false

    override fun statusBarColor(): Int = R.color.transparent

    override fun fitSystemWindows(): Boolean = false

    /**
     * Only a changed thread produces RESULT_OK; the intent carries the id and the deleted flag so
     * the caller can refresh or drop the entry.
     */
    override fun finish() {
        if (contentChanged) {
            setResult(Activity.RESULT_OK, CommunityThreadDetailSync.buildResultIntent(threadId, threadDeleted))
        }
        super.finish()
    }

    override fun enableWindowInsets(): Boolean = false

    /**
     * Order matters: the id is validated first, then views and callbacks are wired, collectors
     * start, and only then does loading begin.
     */
    override fun onFinishCreateView() {
        super.onFinishCreateView()
        threadId = intent.getLongExtra(EXTRA_THREAD_ID, 0L)
        // A missing extra yields 0, so an absent id closes the screen; contentChanged is still
        // false, so no result is set.
        if (threadId <= 0L) {
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_detail_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_detail_message).setOnClickListener {
            showThreadActionMenu()
        }
        tvHeaderTitle = findViewById(R.id.tv_detail_header_title)
        tvHeaderSerial = findViewById(R.id.tv_detail_header_serial)
        progressLoading = findViewById(R.id.progress_detail_loading)
        tvEmpty = findViewById(R.id.tv_detail_empty)
        rvDetail = findViewById(R.id.rv_thread_detail)
        postBar = findViewById(R.id.detail_post_bar)
        btnUpTop = findViewById(R.id.img_up_top)
        postBar.setOnClickListener { showReplyDialog() }
        btnUpTop.setOnClickListener { rvDetail.smoothScrollToPosition(0) }
        // The four lambdas are passed by position in this order: like, reply, favorite, unlike.
        val threadCallbacks = CommunityThreadActionCallbacks(
            { viewModel.likeThread() },
            { showReplyDialog() },
            { viewModel.favoriteThread() },
            { viewModel.unlikeThread() }
        )
        // Rows trigger actions only through these callbacks; the adapter never touches the view
        // model itself.
        adapter = DetailAdapter(
            threadId = threadId,
            threadCallbacks = threadCallbacks,
            onSageThread = { confirmSage() },
            onDeleteThread = { confirmDeleteThread() },
            onReportThread = { confirmReportThread() },
            onDeleteReply = { confirmDeleteReply(it) },
            onLikeReply = { viewModel.likeReply(it) },
            onUnlikeReply = { viewModel.unlikeReply(it) },
            onLoadMoreClick = { viewModel.onLoadMoreClick() },
            onReplySortClick = { showReplySortPopup(it) }
        )
        rvDetail.layoutManager = LinearLayoutManager(this)
        rvDetail.adapter = adapter
        // Paging is triggered by scrolling. With 10 replies, itemCount is 13, so the last visible
        // position 11 reaches 13 - 2 and a load is requested. Every downward scroll event that
        // meets this asks again.
        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollToTopVisibility()
                // Upward and zero-distance scrolls only update the top button and never request
                // more replies.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = lm.findLastVisibleItemPosition()
                if (last >= lm.itemCount - 2) {
                    viewModel.loadMoreReplies()
                }
            }
        })
        // Collectors start before load so the loading state emitted by the request is handled.
        observeState()
        viewModel.load(threadId)
    }

    /**
     * Only one reply sheet exists at a time; after a successful reply the whole thread is
     * reloaded, not just the reply list.
     */
    private fun showReplyDialog() {
        replyDialog?.dismiss()
        val dialog = CommunityThreadReplyBottomDialog(this, threadId)
        dialog.onReplySuccess = {
            contentChanged = true
            viewModel.load(threadId)
        }
        // Clearing the reference stops onActivityResult from reaching a dismissed sheet.
        dialog.setOnDismissListener { replyDialog = null }
        replyDialog = dialog
        dialog.show()
    }

    /**
     * Before the thread has loaded, isSelf is passed as false, along with the current sage and
     * delete-power counts.
     */
    private fun showThreadActionMenu() {
        actionMenuDialog?.dismiss()
        val thread = viewModel.thread.value
        val dialog = CommunityThreadActionMenuDialog(
            this,
            viewModel.sageCount.value,
            viewModel.deletePowerCount.value,
            thread?.isSelf == true
        )
        dialog.onSageClick = { confirmSage() }
        dialog.onDeleteClick = { confirmDeleteThread() }
        dialog.onReportClick = { confirmReportThread() }
        dialog.setOnDismissListener { actionMenuDialog = null }
        actionMenuDialog = dialog
        dialog.show()
    }

    /**
     * Results go to both dialog references; either is skipped when it is null.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        replyDialog?.onActivityResult(requestCode, resultCode, data)
        reportDialog?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each flow is collected in its own lifecycleScope coroutine; all of them are cancelled when
     * the activity is destroyed.
     */
    private fun observeState() {
        lifecycleScope.launch {
            // Loading and failure changes only trigger a recompute; updatePageVisibility reads the
            // current values itself.
            viewModel.loading.collect { updatePageVisibility() }
        }
        lifecycleScope.launch {
            viewModel.loadFailed.collect { updatePageVisibility() }
        }
        lifecycleScope.launch {
            // A null thread skips binding the header and adapter, but visibility is still
            // recomputed so the list hides.
            viewModel.thread.collect { thread ->
                if (thread != null) {
                    bindHeaderTitle(thread)
                    adapter.submitThread(thread)
                }
                updatePageVisibility()
            }
        }
        lifecycleScope.launch {
            viewModel.replies.collect { adapter.submitReplies(it) }
        }
        lifecycleScope.launch {
            viewModel.replyLoadState.collect { adapter.submitLoadState(it) }
        }
        lifecycleScope.launch {
            viewModel.replySortOrder.collect { adapter.submitReplySortOrder(it) }
        }
        lifecycleScope.launch {
            viewModel.threadInteractionChanged.collect {
                contentChanged = true
            }
        }
        lifecycleScope.launch {
            // Blank messages are ignored. Others are toasted and then consumed. A message
            // containing "reply succeeded", "delete", "SAGE" or "report" also marks the thread as
            // changed.
            viewModel.message.collect { msg ->
                if (!msg.isNullOrBlank()) {
                    ToastUtils.showShort(msg)
                    if (msg.contains("回复成功") || msg.contains("删除") || msg.contains("SAGE") || msg.contains("举报")) {
                        contentChanged = true
                    }
                    viewModel.consumeMessage()
                }
            }
        }
        lifecycleScope.launch {
            // Both flags are set before finish() so the result intent reports the deletion.
            viewModel.threadDeleted.collect {
                contentChanged = true
                threadDeleted = true
                finish()
            }
        }
    }

    /**
     * The rules are: progress shows while loading; the empty text shows only for a failure that is
     * not loading; the list needs a loaded thread; the post bar also hides for SAGE threads. For
     * example, loading=false, failed=false with a SAGE thread shows the list but no post bar.
     */
    private fun updatePageVisibility() {
        val loading = viewModel.loading.value
        val failed = viewModel.loadFailed.value
        val thread = viewModel.thread.value
        val isSage = thread != null && thread.type == CommunityThreadType.SAGE
        progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
        tvEmpty.visibility = if (failed && !loading) View.VISIBLE else View.GONE
        rvDetail.visibility = if (!loading && !failed && thread != null) View.VISIBLE else View.GONE
        postBar.visibility = if (!loading && !failed && thread != null && !isSage) View.VISIBLE else View.GONE
        updateScrollToTopVisibility()
    }

    /**
     * Can run from visibility updates before btnUpTop is assigned, hence the isInitialized checks;
     * a hidden list always hides the button.
     */
    private fun updateScrollToTopVisibility() {
        if (!::btnUpTop.isInitialized || rvDetail.visibility != View.VISIBLE) {
            if (::btnUpTop.isInitialized) btnUpTop.visibility = View.GONE
            return
        }
        val lm = rvDetail.layoutManager as? LinearLayoutManager
        if (lm == null) {
            btnUpTop.visibility = View.GONE
            return
        }
        // For an empty list this returns -1, so the else branch runs and findViewByPosition
        // returns null.
        val first = lm.findFirstVisibleItemPosition()
        val atTop = if (first > 0) false else {
            // Elvis binds tighter than >=, so this reads (top ?: 0) >= 0; a missing view counts as
            // at the top.
            lm.findViewByPosition(first)?.top ?: 0 >= 0
        }
        btnUpTop.visibility = if (atTop) View.GONE else View.VISIBLE
    }

    /**
     * The title is a fixed prefix plus the category; the serial is prefixed with ">".
     */
    private fun bindHeaderTitle(thread: CommunityThreadItem) {
        tvHeaderTitle.text = "次芽Ciya_${thread.category}"
        tvHeaderSerial.text = ">${thread.serialNumber}"
    }

    /**
     * The sage action runs only after the user confirms in the dialog.
     */
    private fun confirmSage() {
        val dialog = CommunityThreadConfirmDialog.newSage()
        dialog.onConfirm = { viewModel.sageThread() }
        dialog.show(supportFragmentManager)
    }

    /**
     * The thread is deleted only on confirm; success arrives later through the threadDeleted flow,
     * which closes the screen.
     */
    private fun confirmDeleteThread() {
        val dialog = CommunityThreadConfirmDialog.newDelete()
        dialog.onConfirm = { viewModel.deleteThread() }
        dialog.show(supportFragmentManager)
    }

    /**
     * A plain AlertDialog; its message warns that deleting uses up a delete permission, and cancel
     * does nothing.
     */
    private fun confirmDeleteReply(replyId: Long) {
        AlertDialog.Builder(this)
            .setMessage("确定删除该回复？将消耗删除权限。")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                viewModel.deleteReply(replyId)
            }
            .show()
    }

    /**
     * The previous report dialog is dismissed even after state has been saved, so only one submit
     * target exists.
     */
    private fun confirmReportThread() {
        reportDialog?.dismissAllowingStateLoss()
        val dialog = CommunityThreadReportDialog.newInstance()
        dialog.onSubmit = { reason, detail, imageUrls -> viewModel.reportThread(reason, detail, imageUrls) }
        dialog.onDismissCallback = { reportDialog = null }
        reportDialog = dialog
        dialog.show(supportFragmentManager)
    }

    /**
     * Row layout: 0 is the post, 1 is the reply header, 2 to n+1 are replies, and the last row is
     * the footer. With no replies only the post row exists.
     */
    private class DetailAdapter(
        private val threadId: Long,
        private val threadCallbacks: CommunityThreadActionCallbacks,
        private val onSageThread: () -> Unit,
        private val onDeleteThread: () -> Unit,
        private val onReportThread: () -> Unit,
        private val onDeleteReply: (Long) -> Unit,
        private val onLikeReply: (Long) -> Unit,
        private val onUnlikeReply: (Long) -> Unit,
        private val onLoadMoreClick: () -> Unit,
        private val onReplySortClick: (View) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Cached copies of the view model's latest values, read during binding.
         */
        private var thread: CommunityThreadItem? = null
        private var replies: List<CommunityReplyItem> = emptyList()
        private var loadState: CommunityLoadingState = CommunityLoadingState.IDLE
        private var replySortOrder: CommunityReplySortOrder = CommunityReplySortOrder.DESC

        /**
         * A new thread can change the row count, so the whole list is refreshed.
         */
        fun submitThread(item: CommunityThreadItem) {
            thread = item
            notifyDataSetChanged()
        }

        /**
         * A full refresh, because the list size drives the positions of the replies and the
         * footer.
         */
        fun submitReplies(items: List<CommunityReplyItem>) {
            replies = items
            notifyDataSetChanged()
        }

        /**
         * Only the header row is redrawn. Its position equals TYPE_REPLY_HEADER's value of 1, and
         * it exists only when the thread and replies are present.
         */
        fun submitReplySortOrder(order: CommunityReplySortOrder) {
            replySortOrder = order
            if (thread != null && replies.isNotEmpty()) notifyItemChanged(TYPE_REPLY_HEADER)
        }

        /**
         * The footer is always the last row but exists only when there are replies, so without
         * them nothing is notified.
         */
        fun submitLoadState(state: CommunityLoadingState) {
            loadState = state
            if (thread != null && replies.isNotEmpty()) {
                notifyItemChanged(itemCount - 1)
            }
        }

        /**
         * For example, 3 replies give 2 + 3 + 1 = 6 rows: post, header, three replies, footer.
         */
        override fun getItemCount(): Int {
            if (thread == null) return 0
            if (replies.isEmpty()) return 1
            return 2 + replies.size + 1
        }

        /**
         * Positions 0 and 1 are matched before itemCount - 1, so with one row, position 0 is the
         * post rather than the footer.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> TYPE_THREAD
                1 -> TYPE_REPLY_HEADER
                itemCount - 1 -> TYPE_LOAD_MORE
                else -> TYPE_REPLY
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_THREAD -> OpHolder(
                    inflater.inflate(R.layout.item_community_thread_detail_op, parent, false),
                )
                TYPE_REPLY_HEADER -> ReplyHeaderHolder(
                    inflater.inflate(R.layout.item_community_thread_reply_header, parent, false),
                )
                TYPE_LOAD_MORE -> LoadMoreHolder(
                    inflater.inflate(R.layout.item_community_thread_detail_load_more, parent, false),
                )
                else -> ReplyHolder(
                    inflater.inflate(R.layout.item_community_thread_detail_reply, parent, false),
                )
            }
        }

        /**
         * The thread rows bind only if a thread is cached, and each reply is looked up by
         * offsetting the position by the two leading rows.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is OpHolder -> thread?.let {
                    holder.bind(
                        it,
                        threadCallbacks,
                        onSageThread,
                        onDeleteThread,
                        onReportThread,
                    )
                }
                is ReplyHeaderHolder -> thread?.let {
                    holder.bind(it.replyCount, replySortOrder, onReplySortClick)
                }
                is ReplyHolder -> holder.bind(
                    replies.getOrNull(position - 2),
                    threadId,
                    onDeleteReply,
                    onLikeReply,
                    onUnlikeReply,
                )
                is LoadMoreHolder -> holder.bind(loadState, onLoadMoreClick)
            }
        }

        /**
         * Binding is delegated to CommunityThreadDetailOpBinder's holder, which is created once
         * per view.
         */
        private class OpHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val delegate = CommunityThreadDetailOpBinder.Holder(itemView)
            fun bind(
                item: CommunityThreadItem,
                threadCallbacks: CommunityThreadActionCallbacks,
                onSageThread: () -> Unit,
                onDeleteThread: () -> Unit,
                onReportThread: () -> Unit,
            ) {
                delegate.bind(
                    item,
                    threadCallbacks,
                    onSageThread,
                    onDeleteThread,
                    onReportThread,
                )
            }
        }

        /**
         * One footer that switches between a tap-to-load text, a blinking loading indicator and an
         * end text.
         */
        private class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvLoadMore = itemView.findViewById<TextView>(R.id.tv_load_more_replies)
            private val loadingFooter = itemView.findViewById<View>(R.id.layout_detail_loading_footer)
            private val tvLoadingTitle = loadingFooter.findViewById<TextView>(R.id.tv_loading_footer_title)
            private val cursorView = loadingFooter.findViewById<View>(R.id.view_loading_footer_cursor)
            private val tvEnd = itemView.findViewById<TextView>(R.id.tv_load_more_end)

            fun bind(state: CommunityLoadingState, onLoadMoreClick: () -> Unit) {
                // A recycled footer may still be blinking from an earlier LOADING bind, so the
                // animation is cleared first.
                cursorView.clearAnimation()
                when (state) {
                    CommunityLoadingState.IDLE -> {
                        tvLoadMore.visibility = View.VISIBLE
                        loadingFooter.visibility = View.GONE
                        tvEnd.visibility = View.GONE
                        // The listener is set again on every IDLE bind and removed in the other
                        // states, so taps only work when idle.
                        tvLoadMore.setOnClickListener { onLoadMoreClick() }
                    }
                    CommunityLoadingState.LOADING -> {
                        tvLoadMore.visibility = View.GONE
                        loadingFooter.visibility = View.VISIBLE
                        tvEnd.visibility = View.GONE
                        tvLoadingTitle.text = "正在加载更多数据"
                        cursorView.visibility = View.VISIBLE
                        cursorView.startAnimation(
                            AnimationUtils.loadAnimation(
                                itemView.context,
                                R.anim.community_loading_cursor_blink,
                            ),
                        )
                        // Removes the listener so taps during loading do nothing.
                        tvLoadMore.setOnClickListener(null)
                    }
                    CommunityLoadingState.END -> {
                        tvLoadMore.visibility = View.GONE
                        loadingFooter.visibility = View.GONE
                        tvEnd.visibility = View.VISIBLE
                        tvLoadMore.setOnClickListener(null)
                    }
                    else -> Unit
                }
            }
        }

        /**
         * The header label is fixed; the sort text comes from the order's sortLabel.
         */
        private class ReplyHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvLabel: TextView = itemView.findViewById(R.id.tv_reply_header_label)
            private val tvSort: TextView = itemView.findViewById(R.id.tv_reply_sort)
            private val layoutSort: View = itemView.findViewById(R.id.layout_reply_sort)
            fun bind(
                replyCount: Int,
                sortOrder: CommunityReplySortOrder,
                onSortClick: (View) -> Unit
            ) {
                tvLabel.text = "子串"
                tvSort.text = sortOrder.sortLabel
                // The sort layout itself is passed on so the popup can anchor to it.
                layoutSort.setOnClickListener { onSortClick(layoutSort) }
            }
        }

        private class ReplyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val delegate = CommunityThreadDetailReplyBinder.Holder(itemView)
            fun bind(
                item: CommunityReplyItem?,
                threadId: Long,
                onDelete: (Long) -> Unit,
                onLike: (Long) -> Unit,
                onUnlike: (Long) -> Unit
            ) {
                // A missing reply (out-of-range position) leaves the recycled view as it was.
                item ?: return
                delegate.bind(
                    item,
                    threadId,
                    onDelete,
                    onLike,
                    onUnlike,
                )
            }
        }

        /**
         * View type ids; TYPE_REPLY_HEADER's value also doubles as the header's position in
         * submitReplySortOrder.
         */
        companion object {
            private const val TYPE_THREAD = 0
            private const val TYPE_REPLY_HEADER = 1
            private const val TYPE_REPLY = 2
            private const val TYPE_LOAD_MORE = 3
        }
    }

    /**
     * A focusable popup with three sort choices; each choice sets the order in the view model and
     * closes the popup, and the adapter header updates through the replySortOrder flow.
     */
    private fun showReplySortPopup(anchor: View) {
        val view = layoutInflater.inflate(R.layout.popup_community_reply_sort, null, false)
        val width = DipUtils.dpToPx(REPLY_SORT_POPUP_WIDTH_DP)
        val popup = PopupWindow(
            view,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            // Together with the transparent background, this lets a tap outside the popup close
            // it.
            isOutsideTouchable = true
            elevation = 12f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        view.findViewById<View>(R.id.tv_sort_hot).setOnClickListener {
            viewModel.setReplySortOrder(CommunityReplySortOrder.HOT)
            popup.dismiss()
        }
        view.findViewById<View>(R.id.tv_sort_asc).setOnClickListener {
            viewModel.setReplySortOrder(CommunityReplySortOrder.ASC)
            popup.dismiss()
        }
        view.findViewById<View>(R.id.tv_sort_desc).setOnClickListener {
            viewModel.setReplySortOrder(CommunityReplySortOrder.DESC)
            popup.dismiss()
        }
        // The x offset lines up the popup's right edge with the anchor's. For example, an anchor
        // 60px wide and a popup 240px wide give an offset of -180.
        popup.showAsDropDown(anchor, anchor.width - width, 0)
    }

    companion object {
        private const val EXTRA_THREAD_ID = "thread_id"
        /**
         * Converted to pixels through DipUtils when the popup is built.
         */
        private const val REPLY_SORT_POPUP_WIDTH_DP = 80

        /**
         * Builds the launch intent. When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is
         * added, as Android requires for starts from non-activity contexts.
         */
        @JvmStatic
        fun getIntent(context: Context, threadId: Long): Intent {
            val intent = Intent(context, CommunityThreadDetailActivity::class.java)
            intent.putExtra(EXTRA_THREAD_ID, threadId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * Starts the screen directly, so it gets no result back; callers that need the result must
         * use getIntent instead.
         */
        @JvmStatic
        fun enter(context: Context, threadId: Long) {
            context.startActivity(getIntent(context, threadId))
        }
    }
}
