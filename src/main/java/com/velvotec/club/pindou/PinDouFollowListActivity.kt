/*
 * Shows a paged list of either the followers or the followed accounts of the uuid passed in the
 * intent, with two tabs that switch between the two sources. Pages come from the view model inside
 * lifecycle coroutines, and scroll, tab and follow clicks all feed into the same mutable paging
 * state. A generation counter captured at launch lets late results from an abandoned tab be
 * dropped. A follow-button click toggles the follow state through the view model, updates the row
 * and broadcasts the change on EventBus. The loading and followRequesting flags keep requests of
 * the same kind from overlapping.
 */
package com.velvotec.club.pindou

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.pindou.api.PinDouAuthor
import com.velvotec.club.pindou.api.PinDouFollowListViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PinDouFollowListActivity : CyBaseActivity() {

    private val rvList: RecyclerView by CLDelegates.viewFinder(this, R.id.rv_pindou_follow_list)
    private val tvEmpty: TextView by CLDelegates.viewFinder(this, R.id.tv_pindou_follow_empty)
    private val tvTabFollowers: TextView by CLDelegates.viewFinder(this, R.id.tv_pindou_tab_followers)
    private val tvTabFollowing: TextView by CLDelegates.viewFinder(this, R.id.tv_pindou_tab_following)

    private val viewModel by viewModels<PinDouFollowListViewModel>()
    /**
     * Row clicks open the account home by uid and are ignored when it is null or blank, while
     * follow clicks go through handleFollowClick, which works with uuid instead.
     */
    private val adapter = PinDouFollowListAdapter(
        onItemClick = { author ->
            val uid = author.uid
            if (!uid.isNullOrBlank()) {
                AccountHomeActivity.enter(this, uid)
            }
        },
        onFollowClick = { author, position -> handleFollowClick(author, position) }
    )

    private val uuid by lazy {
        intent.getStringExtra(EXTRA_UUID).orEmpty()
    }
    /**
     * valueOf throws for a missing, empty or unknown extra, and runCatching turns that into
     * FOLLOWERS.
     */
    private val initialSource by lazy {
        runCatching {
            Source.valueOf(intent.getStringExtra(EXTRA_SOURCE).orEmpty())
        }.getOrDefault(Source.FOLLOWERS)
    }

    private var source = Source.FOLLOWERS
    private var loading = false
    private var followRequesting = false
    private var page = 1
    private var hasMore = true
    /**
     * Bumped on every tab switch; coroutines compare their captured value with it and discard
     * results that belong to a previous tab.
     */
    private var listGeneration = 0

    override fun getContentViewId(): Int = R.layout.activity_pindou_follow_list

    override fun getTitleText(): String = "粉丝与关注"

    override fun isActionBarVisible(): Boolean = true

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        tvTabFollowers.setOnClickListener { switchSource(Source.FOLLOWERS) }
        tvTabFollowing.setOnClickListener { switchSource(Source.FOLLOWING) }
        // Load the next page once the list is scrolled within 3 items of its end
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Skips upward scrolls, scrolls during an in-flight load, and scrolls after a
                // short page. With 20 items, reaching last visible index 17 gives 17 >= 20 - 3 and
                // triggers a load.
                if (dy <= 0 || loading || !hasMore) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadNextPage()
                }
            }
        })

        // The tab state is applied before the first load so that the request uses the source from
        // the intent.
        source = initialSource
        adapter.source = source
        bindTabs()
        loadNextPage()
    }

    private fun switchSource(target: Source) {
        if (source == target) return
        source = target
        adapter.source = source
        // The generation bump plus the reset of loading lets the new tab fetch at once; an older
        // request still in flight returns early without touching the list or the flags.
        listGeneration += 1
        page = 1
        hasMore = true
        loading = false
        adapter.submit(emptyList())
        updateEmpty()
        bindTabs()
        loadNextPage()
    }

    private fun bindTabs() {
        bindTab(tvTabFollowers, source == Source.FOLLOWERS)
        bindTab(tvTabFollowing, source == Source.FOLLOWING)
    }

    private fun bindTab(view: TextView, active: Boolean) {
        view.setTextColor(if (active) Color.BLACK else Color.rgb(128, 128, 128))
        view.typeface = if (active) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        view.background = if (active) PinDouUiUtils.roundRect(0, 17, Color.argb(26, 0, 0, 0), 1, this) else null
    }

    private fun loadNextPage() {
        // No request is made when the intent carried no uuid.
        if (uuid.isBlank()) return
        loading = true
        val generation = listGeneration
        lifecycleScope.launch {
            val result = viewModel.followList(uuid, source, page, PAGE_SIZE)
            if (generation != listGeneration) return@launch
            loading = false
            if (result.isSuccess()) {
                val data = result.dataOrNull
                val items = data?.items.orEmpty()
                // Only a full page implies more data: 20 items keeps paging and 7 stops it. An
                // exactly full last page costs one extra request that returns nothing.
                hasMore = items.size >= PAGE_SIZE
                adapter.append(items)
                page += 1
                updateEmpty()
            } else {
                Toast.makeText(this@PinDouFollowListActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                updateEmpty()
            }
        }
    }

    private fun handleFollowClick(author: PinDouAuthor, position: Int) {
        if (followRequesting) return
        val targetUuid = author.uuid.takeIf { !it.isNullOrBlank() } ?: return
        // Inverts the author's known follow state. When isFollowing is null, the row is assumed
        // followed on the FOLLOWING tab and not followed on FOLLOWERS, so a null there sends an
        // unfollow.
        val nextFollowing = !(author.isFollowing ?: (source == Source.FOLLOWING))
        followRequesting = true
        val generation = listGeneration
        lifecycleScope.launch {
            try {
                when (val result = viewModel.updatePinDouFollow(targetUuid, nextFollowing)) {
                    is ApiResponse.Success -> {
                        // The server's reported state wins, and the requested state is used when
                        // the response lacks one.
                        val confirmed = result.data?.isFollowing ?: nextFollowing
                        // The row is updated only if the same tab is still shown, because position
                        // indexes the list that existed at click time. The event is posted either
                        // way.
                        if (generation == listGeneration) adapter.updateFollowState(position, confirmed)
                        EventBus.getDefault().post(PinDouFollowChangeEvent(targetUuid, confirmed))
                        Toast.makeText(
                            this@PinDouFollowListActivity,
                            if (confirmed) "已关注 TA (´∀`)σ" else "已取消关注",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        Toast.makeText(this@PinDouFollowListActivity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            } finally {
                // Runs after success, failure, exception or cancellation, so the follow buttons
                // never stay locked.
                followRequesting = false
            }
        }
    }

    private fun updateEmpty() {
        val empty = adapter.itemCount == 0
        // The empty text follows the current tab even while the view is hidden.
        tvEmpty.text = if (source == Source.FOLLOWERS) "暂无粉丝" else "暂无关注"
        tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        rvList.visibility = if (empty) View.GONE else View.VISIBLE
    }

    enum class Source {
        FOLLOWERS,
        FOLLOWING
    }

    companion object {
        private const val EXTRA_UUID = "extra_pindou_uuid"
        private const val EXTRA_SOURCE = "extra_pindou_source"
        private const val PAGE_SIZE = 20

        fun getIntent(context: Context, uuid: String, source: Source): Intent {
            return Intent(context, PinDouFollowListActivity::class.java).apply {
                putExtra(EXTRA_UUID, uuid)
                putExtra(EXTRA_SOURCE, source.name)
                // Starting an activity from a non-Activity context needs a new task.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        fun enter(context: Context, uuid: String, source: Source) {
            context.startActivity(getIntent(context, uuid, source))
        }
    }
}
