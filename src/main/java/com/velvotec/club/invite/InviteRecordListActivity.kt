/*
 * Shows a paged list of invite records with pull-to-refresh. onFinishCreateView wires the views
 * and starts the first load. A scroll listener then asks for further pages. loadRecords derives
 * the page number from the adapter's row count, waits for the view model's first settled response,
 * and either replaces or appends the adapter's rows. The loading and hasMore fields are shared by
 * the listener and loadRecords so that only one request runs at a time and paging stops at the
 * end. Each row is a card built in code by RecordHolder.
 */
package com.velvotec.club.invite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvotec.club.R
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.viewmodel.CyViewModel
import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouInviteRecordItem
import com.velvotec.club.pindou.api.PinDouInviteRecordPage
import com.velvotec.club.pindou.api.PinDouRewardStatus
import com.common.assistant.toast.etoast.EToastUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InviteRecordListActivity : CyBaseActivity() {
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private val viewModel: CyViewModel by viewModels()
    private val adapter = InviteRecordAdapter()
    /**
     * Set when a request starts and cleared when its settled response arrives; while true, both
     * the scroll listener and loadRecords ignore further load requests.
     */
    private var loading = false
    /**
     * Starts false, so scrolling cannot page until a successful response reports more data.
     */
    private var hasMore = false

    override fun getTitleText(): String = "邀请记录"

    override fun getContentViewId(): Int = R.layout.activity_invite_record_list

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        refreshLayout = findViewById(R.id.invite_record_refresh)
        recyclerView = findViewById(R.id.invite_record_list)
        emptyView = findViewById(R.id.invite_record_empty)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Bottom padding leaves space under the last card.
        recyclerView.setPadding(0, 0, 0, PinDouUiUtils.dp(this, 10))
        refreshLayout.setOnRefreshListener { loadRecords(reset = true) }
        // Load the next page once the list is scrolled near its end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging, and only when more data exists and no
                // request is running.
                if (dy <= 0 || !hasMore || loading) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Prefetch threshold: with 20 rows, reaching visible index 16 or later requests
                // the next page.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 4) {
                    loadRecords(reset = false)
                }
            }
        })
        // The indicator is shown by hand because the first load is started directly rather than
        // through the refresh listener.
        refreshLayout.isRefreshing = true
        loadRecords(reset = true)
    }

    private fun loadRecords(reset: Boolean) {
        if (loading) return
        loading = true
        // A reset always asks for page 1; otherwise the page follows the row count with integer
        // division, so 40 rows request page 3.
        val pageIndex = if (reset) 1 else (adapter.itemCount / PAGE_SIZE) + 1
        // Steps after the suspension run on the main thread, because lifecycleScope dispatches
        // there, which is why they can touch views directly.
        lifecycleScope.launch {
            // Wait for the first final result, skipping the initial and loading states
            val response = viewModel.inviteRecords(pageIndex, PAGE_SIZE)
                .filter { it !is ApiResponse.Loading && it !is ApiResponse.Initial }
                .first()
            // The flag and indicator are cleared for every settled response, before the response
            // type is checked, so a failed load can be retried.
            loading = false
            refreshLayout.isRefreshing = false
            when (response) {
                is ApiResponse.Success -> {
                    // Missing data is treated as an empty page, so a reset with no data clears the
                    // list.
                    val records = response.data?.items.orEmpty()
                    if (reset) adapter.submit(records) else adapter.append(records)
                    // Missing data yields false, which stops further paging.
                    hasMore = response.data?.hasMore(PAGE_SIZE) == true
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }

                is ApiResponse.BusinessError -> {
                    // On an error the rows already shown stay; the empty view appears only when
                    // nothing has loaded.
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    // A blank server message falls back to the generic failure text.
                    EToastUtils.show(response.message.ifBlank { "加载失败，请稍后重试" })
                }

                is ApiResponse.NetworkError -> {
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    EToastUtils.show("加载失败，请稍后重试")
                }

                else -> Unit
            }
        }
    }

    /**
     * The 102dp row holds a 92dp card with a 10dp top margin, so the margin gives the gap between
     * cards.
     */
    private class RecordHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                PinDouUiUtils.dp(parent.context, 102)
            )
        }
    ) {
        private val card = FrameLayout(parent.context).apply {
            background = PinDouUiUtils.roundRect(Color.WHITE, 12, context = parent.context)
            elevation = PinDouUiUtils.dp(parent.context, 2).toFloat()
        }
        private val role = TextView(parent.context).apply {
            textSize = 11f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
        }
        private val status = TextView(parent.context).apply {
            textSize = 12f
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
        private val title = TextView(parent.context).apply {
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(0xFF1F1F1F.toInt())
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
        }
        private val reward = TextView(parent.context).apply {
            textSize = 13f
            setTextColor(0xFF1A6840.toInt())
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
        }
        private val time = TextView(parent.context).apply {
            textSize = 12f
            setTextColor(0xFF9A9A9A.toInt())
        }

        // Children are placed by fixed margins. Role is 44dp wide at left 14, so the title starts
        // at 66 (14+44+8). Status is 64dp wide at right 14, so the title ends 86dp from the right
        // (14+64+8). The second and third lines sit at 44dp and 66dp, and the time line ends at
        // 82dp inside the 92dp card.
        init {
            val context = parent.context
            val root = itemView as FrameLayout
            card.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                PinDouUiUtils.dp(context, 92)
            ).apply {
                leftMargin = PinDouUiUtils.dp(context, 12)
                rightMargin = PinDouUiUtils.dp(context, 12)
                topMargin = PinDouUiUtils.dp(context, 10)
            }
            root.addView(card)
            card.addView(role, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 44), PinDouUiUtils.dp(context, 20)).apply {
                leftMargin = PinDouUiUtils.dp(context, 14)
                topMargin = PinDouUiUtils.dp(context, 16)
            })
            card.addView(status, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 64), PinDouUiUtils.dp(context, 20), Gravity.TOP or Gravity.RIGHT).apply {
                rightMargin = PinDouUiUtils.dp(context, 14)
                topMargin = PinDouUiUtils.dp(context, 16)
            })
            card.addView(title, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                PinDouUiUtils.dp(context, 22)
            ).apply {
                leftMargin = PinDouUiUtils.dp(context, 66)
                rightMargin = PinDouUiUtils.dp(context, 86)
                topMargin = PinDouUiUtils.dp(context, 15)
            })
            card.addView(reward, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                PinDouUiUtils.dp(context, 18)
            ).apply {
                leftMargin = PinDouUiUtils.dp(context, 14)
                rightMargin = PinDouUiUtils.dp(context, 14)
                topMargin = PinDouUiUtils.dp(context, 44)
            })
            card.addView(time, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                PinDouUiUtils.dp(context, 16)
            ).apply {
                leftMargin = PinDouUiUtils.dp(context, 14)
                rightMargin = PinDouUiUtils.dp(context, 14)
                topMargin = PinDouUiUtils.dp(context, 66)
            })
        }

        // Views are reused, so every field is set again on each bind, including colors and
        // backgrounds.
        fun bind(item: PinDouInviteRecordItem) {
            val context = itemView.context
            // The role badge marks the inviter side differently: a filled green badge with white
            // text, against a light green tint with green text for the invitee.
            role.text = if (item.isInviter) "邀请" else "受邀"
            role.setTextColor(if (item.isInviter) Color.WHITE else 0xFF1A6840.toInt())
            role.background = PinDouUiUtils.roundRect(
                if (item.isInviter) 0xFF1A6840.toInt() else 0x1A1A6840,
                4,
                context = context
            )
            title.text = item.displayTitle
            status.text = item.statusText
            status.setTextColor(
                when (PinDouRewardStatus.from(item.status)) {
                    PinDouRewardStatus.GRANTED -> 0xFF1A6840.toInt()
                    PinDouRewardStatus.FAILED -> 0xFFE5484D.toInt()
                    else -> 0xFFF08C00.toInt()
                }
            )
            // Null or blank reward text shows the no-reward label; otherwise the text gets the "获得
            // " prefix.
            reward.text = item.rewardText.orEmpty().takeIf { it.isNotBlank() }?.let { "获得 $it" } ?: "暂无奖励"
            time.text = item.formattedRedeemedAt
        }
    }

    /**
     * Owns the only copy of the loaded rows; its item count also drives the page index and the
     * empty view in the activity.
     */
    private class InviteRecordAdapter : RecyclerView.Adapter<RecordHolder>() {
        private val items = mutableListOf<PinDouInviteRecordItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder = RecordHolder(parent)

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        fun submit(records: List<PinDouInviteRecordItem>) {
            items.clear()
            items.addAll(records)
            // The whole list is replaced, so a full data-set change is reported.
            notifyDataSetChanged()
        }

        fun append(records: List<PinDouInviteRecordItem>) {
            // An empty page changes nothing, so no insert is reported.
            if (records.isEmpty()) return
            val start = items.size
            items.addAll(records)
            // Only the new range is announced, so rows already on screen are not rebound.
            notifyItemRangeInserted(start, records.size)
        }
    }

    companion object {
        /**
         * Serves both as the request size and as the divisor that turns the row count into the
         * next page index.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun enter(context: Context) {
            val intent = Intent(context, InviteRecordListActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
            // there is no existing task to join.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
