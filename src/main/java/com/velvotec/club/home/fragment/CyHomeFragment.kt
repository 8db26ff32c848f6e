/*
 * Builds the home feed in a single RecyclerView: optional invite and reward entry cells at the
 * top, then a paged two-column plaza of publications that can be switched between sort orders. One
 * CyHomePinDouPlazaData per sort is kept, together with per-sort page and request-token maps;
 * pages are loaded through the view model's flows, and the plaza block in the adapter is rewritten
 * or appended to whenever that state changes. Reward overview and claim requests use a cached
 * token and a sequence counter so that stale responses are dropped. Actions that need a login are
 * parked in pending fields and resumed by the login event, while other bus events patch like and
 * favorite counts or mark the feed for reload.
 */
package com.velvotec.club.home.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.activity.WebViewActivity
import com.business.core.libs.clutils.utils.StatusBarUtil
import com.business.core.libs.onlineconfig.CyOnlineParams
import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.business.model.BaseCategory
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.subscriberPost.UserSubscribePostListActivity
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.home.CommunityThreadDetailActivity
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.adapter.CyPageAdapter
import com.velvotec.club.home.adapter.listener.CyPageListener
import com.velvotec.club.home.model.CyBannerItem
import com.velvotec.club.home.model.CyFeedbackBannerData
import com.velvotec.club.home.model.CyHomeInviteEntryData
import com.velvotec.club.home.model.CyHomePinDouPlazaData
import com.velvotec.club.home.model.CyHomePinDouRowData
import com.velvotec.club.home.model.CyHomePinDouSortData
import com.velvotec.club.home.model.CyHomePinDouStatusData
import com.velvotec.club.home.model.CyHomePinDouTitleData
import com.velvotec.club.home.model.CyHomeRewardOverviewData
import com.velvotec.club.home.model.CyRankData
import com.velvotec.club.home.model.CySubscribeData
import com.velvotec.club.home.model.SubscribeModel
import com.velvotec.club.home.viewmodel.CyViewModel
import com.velvotec.club.invite.InviteClipboardWatcher
import com.velvotec.club.invite.InviteCodeParser
import com.velvotec.club.invite.InviteRecordListActivity
import com.velvotec.club.invite.InviteRedeemDialog
import com.velvotec.club.login.LoginActivity
import com.velvotec.club.pindou.PinDouActivity
import com.velvotec.club.pindou.PinDouChangeEvent
import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouPublication
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.velvotec.club.subscribe.rank.SubscribeRankActivity
import com.velvotec.club.subscribe.rank.model.RankModel
import com.velvotec.club.subscribe.support.model.SubscribeSuccessEvent
import com.common.assistant.databinding.FragCyViewBinding
import com.common.assistant.toast.etoast.EToastUtils
import com.common.bis.utils.DipUtils
import com.common.prefs.PreferencesFactory
import com.common.question.model.OnLoginSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class CyHomeFragment : DataBindingFragmentView() {
    companion object {
        private const val TAG = "CyHomeFragment"
        /**
         * Page size for every plaza request. A page that returns at least this many items is taken
         * to mean another page exists.
         */
        private const val HOME_PINDOU_LIMIT = 20

        /**
         * The arguments bundle is always set, even when empty; the category is stored under
         * "base_category" only when one is given.
         */
        fun newInstance(baseCategory: BaseCategory?): CyHomeFragment {
            val fragment = CyHomeFragment()
            val args = Bundle()
            if (baseCategory != null) {
                args.putParcelable("base_category", baseCategory)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Records which invite action to resume once onLoginSuccess fires after the login screen.
     */
    private enum class InvitePendingAction {
        INVITE,
        REDEEM,
    }

    private lateinit var mDataBinding: FragCyViewBinding
    private lateinit var mAdapter: CyPageAdapter

    private val viewModel by viewModels<CyViewModel>()

    private val feedbackBannerData = CyFeedbackBannerData();
    private val subscribeModel = CySubscribeData()
    private val rankModel = CyRankData()
    /**
     * Used without a constructor call, so every indexOf lookup and insert refers to this one
     * shared instance.
     */
    private val inviteEntryData = CyHomeInviteEntryData
    /**
     * The adapter finds the reward cell with indexOf on this instance, so it must stay the same
     * object that was inserted.
     */
    private val rewardOverviewData = CyHomeRewardOverviewData()
    /**
     * Each sort gets its own state, created once, so switching sorts keeps that sort's list, flags
     * and paging.
     */
    private val pinDouPlazaDataMap = CyHomePinDouPlazaData.Sort.values().associateWith { sort ->
        CyHomePinDouPlazaData(sort = sort)
    }
    /**
     * Last page loaded successfully for each sort, starting at 1; a paging load requests this
     * number plus one.
     */
    internal val pinDouPageMap = CyHomePinDouPlazaData.Sort.values()
        .associateWith { 1 }.toMutableMap()
    /**
     * Latest request number for each sort; a response whose number no longer matches is discarded.
     */
    private val plazaRequestTokenMap = CyHomePinDouPlazaData.Sort.values().associateWith { 0 }.toMutableMap()
    internal var currentPinDouSort = CyHomePinDouPlazaData.Sort.POPULAR
    /**
     * getValue cannot throw here because the map was built from every Sort value.
     */
    private val pinDouPlazaData: CyHomePinDouPlazaData
        get() = pinDouPlazaDataMap.getValue(currentPinDouSort)
    private var pendingInviteAction: InvitePendingAction? = null
    /**
     * Set when reward records were requested while logged out; consumed by onLoginSuccess.
     */
    private var pendingOpenRewardRecords: Boolean = false
    /**
     * Login token the current overview was fetched for; a different token clears the overview
     * before it is fetched again.
     */
    private var rewardOverviewToken: String? = null
    /**
     * Bumped on every reward fetch or clear; a response is applied only if the number it captured
     * still matches.
     */
    private var rewardRequestSeq: Int = 0

    /**
     * Set by the subscribe event; onVisibleToUser checks it, clears it and then runs a full
     * reload.
     */
    private var needReloadData = false
    override fun getContentViewId(): Int {
        return R.layout.frag_cy_view
    }

    /**
     * Pushes the refresh layout below the status bar plus 57dp, sets up the list and adapter
     * callbacks, places the entry cells, wires scroll paging and pull-to-refresh, and then starts
     * the first load. For example, at density 3 with a 72px status bar, 57dp is 171px and the top
     * margin is 243px.
     */
    override fun onCreateDataBinding(mDataBinding: ViewDataBinding?) {
        this.mDataBinding = mDataBinding as FragCyViewBinding
        val statusHeight = StatusBarUtil.getStatusBarHeight(context)
        val diff = statusHeight + DipUtils.dpToPx(57)
        (this.mDataBinding.ptrListRefresh.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = diff
            // The params are assigned back so the view applies the new margin.
            this@CyHomeFragment.mDataBinding.ptrListRefresh.layoutParams = this
        }
        this.mDataBinding.baseList.clipChildren = false
        // With no item animator, removing and reinserting the plaza block does not animate.
        this.mDataBinding.baseList.itemAnimator = null
        this.mDataBinding.baseList.layoutManager = LinearLayoutManager(activity)
        this.mAdapter = CyPageAdapter(this, object : CyPageListener() {
            override fun onRankMoreClick() {
                SubscribeRankActivity.enter(requireActivity())
            }

            override fun onRankItemClick(model: RankModel) {
                AccountHomeActivity.enter(requireActivity(), model.creator?.uid);
            }

            override fun onSubscribeItemClick(subscribeModel: SubscribeModel) {
                CyPostDetailActivity.enter(requireActivity(), subscribeModel.id)
            }

            override fun onBannerItemClick(bannerItem: CyBannerItem) {
                WebViewActivity.enter(this@CyHomeFragment.requireActivity(), bannerItem.link_url)

            }

            override fun onFeedbackBannerClick() {
                CommunityThreadDetailActivity.enter(requireActivity(), 56_953L)

            }

            override fun oSubscribeMoreClick() {
                UserSubscribePostListActivity.enter(requireActivity())
            }

            override fun onPinDouMoreClick() {
                (activity as? HomePageActivity)?.switchToPinDouTab()
            }

            // A sort is loaded only if it has no items and has not already ended as empty.
            // Otherwise its kept data is shown at once without a request.
            override fun onPinDouSortClick(sort: CyHomePinDouPlazaData.Sort) {
                if (currentPinDouSort == sort) return
                currentPinDouSort = sort
                val data = pinDouPlazaData
                // A sort never opened before (empty list, showEmpty false) loads. A sort whose
                // first page came back empty (showEmpty true) is shown as empty and is not
                // requested again.
                val shouldLoad = data.list.isEmpty() && !data.showEmpty
                if (shouldLoad) {
                    // These flags make the block render the LOADING status row immediately and
                    // stop scroll paging until the refresh returns.
                    data.hasMore = false
                    data.isLoadingMore = true
                    data.showEmpty = false
                    pinDouPageMap[sort] = 1
                }
                // Redrawn before the request so the new sort's header and loading row appear right
                // away.
                updatePinDouPlazaBlock()
                if (shouldLoad) {
                    lifecycleScope.launch {
                        loadPinDouPlaza(sort, refresh = true)
                    }
                }
            }

            override fun onPinDouItemClick(item: PinDouPublication) {
                PinDouActivity.enterDetail(requireActivity(), item.id)
            }

            override fun onInviteFriendClick() {
                ensureInviteLogin(InvitePendingAction.INVITE) {
                    requestInviteCode()
                }
            }

            override fun onInviteRedeemClick() {
                ensureInviteLogin(InvitePendingAction.REDEEM) {
                    showInviteRedeemDialog()
                }
            }

            override fun onRewardRecordClick() {
                openInviteRecordsAfterLogin()
            }

            override fun onRewardClaimClick() {
                claimAppEntryReward()
            }

        })
        // The adapter is attached before the entry cells are inserted, so the plaza block can
        // later be placed after them.
        this.mDataBinding.baseList.adapter = this.mAdapter
        updateHomeEntryBlocks()
        // Paging is checked on each downward scroll and again when scrolling stops, because either
        // can bring the list near its end.
        this.mDataBinding.baseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    maybeLoadMorePinDouPlaza(recyclerView)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    maybeLoadMorePinDouPlaza(recyclerView)
                }
            }
        })
        // Pull-to-refresh runs the same path as the first load.
        this.mDataBinding.ptrListRefresh.setOnRefreshListener {
            getInitData()
        }
        getInitData()
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is checked for an invite code only while the fragment is visible; a code
        // found there opens the redeem dialog prefilled.
        if (isVisibleToUser) {
            InviteClipboardWatcher.check(requireActivity(), lifecycleScope, 350L) { code ->
                showInviteRedeemDialog(prefillCode = code)
            }
        }
    }

    /**
     * Refreshes only the currently selected sort, stops the refresh spinner after that load
     * finishes, and then reloads the reward overview without forcing it. Other sorts keep their
     * lists.
     */
    private fun getInitData() {
        lifecycleScope.launch {
            val pinDouDeferred = async { loadPinDouPlaza(currentPinDouSort, refresh = true) }
            awaitAll(pinDouDeferred)
            mDataBinding.ptrListRefresh.isRefreshing = false
            reloadRewardOverview()
        }
    }

    /**
     * Requests one page for a sort and waits for the first final response. Responses belonging to
     * an older request are ignored. On success the page is merged into that sort's state, and the
     * adapter is touched only if the sort is still selected.
     */
    internal suspend fun loadPinDouPlaza(
        sort: CyHomePinDouPlazaData.Sort,
        refresh: Boolean,
    ) {
        // Example: if POPULAR's token is 3, this request takes 4. A pull-to-refresh started
        // meanwhile takes 5, so when request 4 returns, 4 != 5 and it is dropped.
        val requestToken = (plazaRequestTokenMap[sort] ?: 0) + 1
        plazaRequestTokenMap[sort] = requestToken
        // A refresh always asks for page 1. Paging asks for the stored page plus one, so a stored
        // 2 requests page 3.
        val pageToLoad = if (refresh) 1 else (pinDouPageMap[sort] ?: 1) + 1
        val sortData = pinDouPlazaDataMap.getValue(sort)
        // isLoadingMore blocks maybeLoadMorePinDouPlaza while this request is pending. isPaging
        // selects the LOADING_MORE footer.
        sortData.isLoadingMore = true
        sortData.isPaging = !refresh
        // A paging load does not redraw before the request; the existing rows stay in place.
        if (refresh) {
            updatePinDouPlazaBlock()
        }
        // Wait for the first final result of the request
        val response = viewModel.pinDouPublications(pageToLoad, HOME_PINDOU_LIMIT, sort)
            .filter { it is ApiResponse.Success || it is ApiResponse.BusinessError || it is ApiResponse.NetworkError }
            .first()
        // A newer request for this sort has been started meanwhile
        if (requestToken != plazaRequestTokenMap[sort]) return
        // Taken before the list changes, so appendPinDouPlazaItems can tell whether the last row
        // held a single item.
        val previousSize = sortData.list.size
        sortData.isLoadingMore = false
        sortData.isPaging = false
        if (response is ApiResponse.Success) {
            val dataLoad = response.data ?: emptyList()
            if (refresh) {
                sortData.list.clear()
                sortData.forceRefresh = true
            }
            sortData.list.addAll(dataLoad)
            // Only an empty first page shows the empty state; an empty later page just ends paging
            // through hasMore.
            sortData.showEmpty = refresh && dataLoad.isEmpty()
            // Example: a 20-item page keeps hasMore true; a 13-item page sets it to false.
            sortData.hasMore = dataLoad.size >= HOME_PINDOU_LIMIT
            // The page number advances only on success, so a failed page is requested again with
            // the same number.
            pinDouPageMap[sort] = pageToLoad
            // When another sort is selected, only the stored data changes; it is shown when the
            // user switches to that sort.
            if (sort == currentPinDouSort) {
                if (refresh) {
                    updatePinDouPlazaBlock()
                } else {
                    appendPinDouPlazaItems(previousSize, dataLoad)
                }
            }
        } else if (refresh) {
            sortData.list.clear()
            sortData.hasMore = false
            sortData.showEmpty = true
            if (sort == currentPinDouSort) {
                updatePinDouPlazaBlock()
            }
        }
    }

    /**
     * Loads the next page when the last visible position is within four of the adapter's end. The
     * count includes the entry cells, the header rows and the status row. Example: with 30 items,
     * a last visible position of 26 satisfies 26 >= 26 and triggers a load.
     */
    private fun maybeLoadMorePinDouPlaza(recyclerView: RecyclerView) {
        if (!pinDouPlazaData.hasMore || pinDouPlazaData.isLoadingMore) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= mAdapter.itemCount - 4) {
            // lifecycleScope dispatches on Dispatchers.Main.immediate, so when this is called from
            // the main thread the load sets isLoadingMore before launch returns, and further
            // scroll callbacks return early.
            lifecycleScope.launch {
                loadPinDouPlaza(currentPinDouSort, refresh = false)
            }
        }
    }

    /**
     * Removes every plaza item and reinserts the block built from the selected sort's state,
     * directly after the last entry cell. With preserveScroll, the first visible row and its pixel
     * offset are captured beforehand and restored afterwards.
     */
    private fun updatePinDouPlazaBlock(preserveScroll: Boolean = false) {
        val layoutManager = mDataBinding.baseList.layoutManager as? LinearLayoutManager
        val anchorPosition = if (preserveScroll) {
            layoutManager?.findFirstVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }
        } else {
            null
        }
        val anchorOffset = anchorPosition?.let { position ->
            layoutManager?.findViewByPosition(position)?.top?.minus(mDataBinding.baseList.paddingTop)
        }

        removePinDouPlazaItems()
        // With no items, no load in flight and no empty state, the block is left out entirely,
        // header included.
        if (pinDouPlazaData.list.isEmpty() && !pinDouPlazaData.isLoadingMore && !pinDouPlazaData.showEmpty) {
            restoreScrollAnchor(anchorPosition, anchorOffset)
            return
        }
        val inviteIndex = mAdapter.items.indexOf(inviteEntryData)
        val rewardIndex = mAdapter.items.indexOf(rewardOverviewData)
        val lastEntryIndex = maxOf(inviteIndex, rewardIndex)
        // Example: invite at 0 and reward at 1 gives a start of 2; with neither shown, the block
        // goes at the end of the list left after removal.
        val startIndex = if (lastEntryIndex >= 0) lastEntryIndex + 1 else mAdapter.items.size
        buildPinDouPlazaItems().forEachIndexed { index, item ->
            mAdapter.insertItem(item, startIndex + index)
        }
        restoreScrollAnchor(anchorPosition, anchorOffset)
    }

    /**
     * Without a token, the action is remembered for onLoginSuccess and the login screen opens.
     * With a uid, the action runs at once. With a token but a blank uid, it still runs, inside a
     * coroutine launched on lifecycleScope.
     */
    private fun ensureInviteLogin(action: InvitePendingAction, onLoggedIn: () -> Unit) {
        val userPref = PreferencesFactory.getUserPref()
        if (userPref.aCToken.isNullOrBlank()) {
            pendingInviteAction = action
            LoginActivity.enter(requireContext())
            return
        }
        if (!userPref.uid.isNullOrBlank()) {
            onLoggedIn()
            return
        }
        lifecycleScope.launch {
            onLoggedIn()
        }
    }

    /**
     * Shows a loading toast while the invite code request runs. An empty result dismisses it and
     * shows an error toast; success dismisses it and opens the invite record list.
     */
    internal fun requestInviteCode() {
        lifecycleScope.launch {
            viewModel.inviteCode().collectSimple(
                start = {
                    EToastUtils.showLoading("生成邀请码")
                },
                empty = {
                    EToastUtils.dismissLoading()
                    EToastUtils.show("邀请码生成失败，请稍后重试")
                },
                success = {
                    EToastUtils.dismissLoading()
                    InviteRecordListActivity.enter(requireContext())
                }
            )
        }
    }

    internal fun showInviteRedeemDialog(prefillCode: String? = null) {
        InviteRedeemDialog.show(requireContext(), prefillCode) { code, dialog ->
            redeemInviteCode(code, dialog)
        }
    }

    /**
     * The normalized code is used both for the request and for clearing a matching clipboard
     * entry. setSubmitting(true) is called after the coroutine is launched, and the result handler
     * sets it back to false before acting on the response.
     */
    private fun redeemInviteCode(code: String, dialog: InviteRedeemDialog) {
        val normalized = InviteCodeParser.normalize(code)
        lifecycleScope.launch {
            val response = viewModel.inviteRedeem(normalized)
                .filter { it is ApiResponse.Success || it is ApiResponse.BusinessError || it is ApiResponse.NetworkError }
                .first()
            dialog.setSubmitting(false)
            if (response is ApiResponse.Success) {
                dialog.dismiss()
                InviteRedeemDialog.clearClipboardIfMatches(requireContext(), normalized)
                InviteRedeemDialog.showSuccess(requireContext(), response.data)
                // Forced, because redeeming changes the overview even though the cached token is
                // the same.
                reloadRewardOverview(force = true)
            } else if (response is ApiResponse.BusinessError) {
                dialog.showError(
                    if (response.message.isBlank()) inviteRedeemFallbackMessage(response.code) else response.message
                )
            } else if (response is ApiResponse.NetworkError) {
                dialog.showError("填写失败，请稍后重试")
            }
        }
        dialog.setSubmitting(true)
    }

    /**
     * Business codes 41001 to 41007 each have a fixed message; any other code gets the generic
     * retry text.
     */
    private fun inviteRedeemFallbackMessage(code: Int): String {
        return when (code) {
            41001 -> "邀请码不存在，请检查后重试"
            41002 -> "不能填写自己的邀请码"
            41003 -> "你已经填写过邀请码了"
            41004 -> "已超过可填写的时间"
            41005 -> "该邀请码已失效"
            41006 -> "该设备填写次数已达上限"
            41007 -> "正在处理中，请稍后再试"
            else -> "填写失败，请稍后重试"
        }
    }

    /**
     * Places the entry cells according to online config: invite at index 0, and reward directly
     * after invite, or at 0 if invite is hidden. Example: both shown gives invite 0 and reward 1;
     * turning invite off moves reward to 0.
     */
    private fun updateHomeEntryBlocks() {
        val showInvite = showOnlineConfig("show_invite_cell")
        val showReward = showOnlineConfig("show_reward_cell")
        val currentInviteIndex = mAdapter.items.indexOf(inviteEntryData)
        if (showInvite && currentInviteIndex < 0) {
            mAdapter.insertItem(inviteEntryData, 0)
        } else if (!showInvite && currentInviteIndex >= 0) {
            mAdapter.removeItem(inviteEntryData)
        }

        val currentRewardIndex = mAdapter.items.indexOf(rewardOverviewData)
        if (showReward) {
            val inviteIndex = mAdapter.items.indexOf(inviteEntryData)
            val rewardIndex = if (inviteIndex >= 0) inviteIndex + 1 else 0
            if (currentRewardIndex < 0) {
                mAdapter.insertItem(rewardOverviewData, rewardIndex)
            } else if (currentRewardIndex != rewardIndex) {
                mAdapter.removeItem(rewardOverviewData)
                mAdapter.insertItem(rewardOverviewData, rewardIndex)
            }
        } else if (currentRewardIndex >= 0) {
            mAdapter.removeItem(rewardOverviewData)
            // Clearing the overview means a later re-show fails the cache check in
            // reloadRewardOverview and fetches again.
            rewardOverviewData.overview = null
            rewardOverviewData.claiming = false
        }
    }

    /**
     * Cells are shown by default, including when the key is missing. Only "0", "false" or "no",
     * after trimming and lowercasing, hide them, so " False " hides a cell.
     */
    private fun showOnlineConfig(key: String): Boolean {
        val value = CyOnlineParams.getInstance().getConfigParam(key)?.trim()?.lowercase()
        return when (value) {
            "0", "false", "no" -> false
            else -> true
        }
    }

    /**
     * Refreshes the entry cells, then fetches the reward overview if the reward cell is enabled.
     * Being logged out clears it. A new token clears the cached overview and refetches. The same
     * token with a cached overview skips the request unless force is set.
     */
    private fun reloadRewardOverview(force: Boolean = false) {
        updateHomeEntryBlocks()
        if (!showOnlineConfig("show_reward_cell")) return
        val token = PreferencesFactory.getUserPref().aCToken.orEmpty()
        // Every call that fetches or clears advances the sequence, including the logged-out path,
        // so an earlier in-flight response is dropped at the check below.
        if (token.isBlank()) {
            rewardRequestSeq++
            rewardOverviewToken = null
            rewardOverviewData.overview = null
            rewardOverviewData.claiming = false
            notifyRewardChanged()
            return
        }
        if (token != rewardOverviewToken) {
            rewardOverviewData.overview = null
            rewardOverviewData.claiming = false
            notifyRewardChanged()
        } else if (!force && rewardOverviewData.overview != null) {
            return
        }

        rewardOverviewToken = token
        val requestSeq = ++rewardRequestSeq
        lifecycleScope.launch {
            val response = viewModel.rewardsOverview()
                .filter { it is ApiResponse.Success || it is ApiResponse.BusinessError || it is ApiResponse.NetworkError }
                .first()
            // A failed response leaves the current overview as it is, which may be null after a
            // token change.
            if (requestSeq == rewardRequestSeq && response is ApiResponse.Success) {
                rewardOverviewData.overview = response.data
                notifyRewardChanged()
            }
        }
    }

    /**
     * Nothing is redrawn when the reward cell is not in the list.
     */
    private fun notifyRewardChanged() {
        val position = mAdapter.items.indexOf(rewardOverviewData)
        if (position >= 0) {
            mAdapter.notifyItemChanged(position)
        }
    }

    private fun openInviteRecordsAfterLogin() {
        val userPref = PreferencesFactory.getUserPref()
        if (userPref.aCToken.isNullOrBlank()) {
            pendingOpenRewardRecords = true
            LoginActivity.enter(requireContext())
            return
        }
        InviteRecordListActivity.enter(requireContext())
    }

    /**
     * Does nothing while a claim is pending, before an overview has loaded, or once the app-entry
     * reward is already claimed. A missing token opens the login screen instead, and no claim is
     * resumed after login.
     */
    private fun claimAppEntryReward() {
        val userPref = PreferencesFactory.getUserPref()
        if (userPref.aCToken.isNullOrBlank()) {
            LoginActivity.enter(requireContext())
            return
        }
        if (rewardOverviewData.claiming) return
        val overview = rewardOverviewData.overview ?: return
        if (overview.appEntryClaimed) return

        // Set before the request so repeated taps return at the claiming guard; the cell is
        // redrawn to show the pending state.
        rewardOverviewData.claiming = true
        notifyRewardChanged()
        lifecycleScope.launch {
            val response = viewModel.claimAppEntryReward()
                .filter { it is ApiResponse.Success || it is ApiResponse.BusinessError || it is ApiResponse.NetworkError }
                .first()
            // Cleared before branching, and every branch redraws the cell so the pending state
            // ends.
            rewardOverviewData.claiming = false
            if (response is ApiResponse.Success) {
                val data = response.data
                rewardOverviewData.overview?.applyClaimResult(data)
                notifyRewardChanged()
                // Only an explicit false from newlyClaimed shows the already-claimed toast. A true
                // value or null data shows the success dialog.
                if (data?.newlyClaimed == false) {
                    EToastUtils.show("该奖励已领取")
                } else {
                    showRewardSuccessDialog(data?.rewardText)
                }
            } else if (response is ApiResponse.BusinessError) {
                notifyRewardChanged()
                // 502 and 503 always show the busy message; other codes use the server message, or
                // the default text when it is blank.
                val message = when (response.code) {
                    502, 503 -> "服务繁忙，请稍后重试"
                    else -> response.message.ifBlank { "领取失败，请稍后重试" }
                }
                EToastUtils.show(message)
            } else if (response is ApiResponse.NetworkError) {
                notifyRewardChanged()
                EToastUtils.show("领取失败，请稍后重试")
            }
        }
    }

    /**
     * Builds the dialog in code: a transparent window holding a white card with 16dp rounded
     * corners and the title, the reward text and a dismiss button stacked vertically. Touching
     * outside does not close it; only the button does.
     */
    private fun showRewardSuccessDialog(rewardText: String?) {
        val dialog = Dialog(requireContext()).apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val content = LinearLayout(dialog.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                PinDouUiUtils.dp(context, 24),
                PinDouUiUtils.dp(context, 26),
                PinDouUiUtils.dp(context, 24),
                PinDouUiUtils.dp(context, 20),
            )
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = PinDouUiUtils.dp(context, 16).toFloat()
            }
        }
        content.addView(
            TextView(dialog.context).apply {
                text = "领取成功"
                textSize = 22f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(31, 31, 31))
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(dialog.context, 34)),
        )
        content.addView(
            TextView(dialog.context).apply {
                // A null or blank reward text falls back to a default line.
                text = rewardText?.takeIf { it.isNotBlank() } ?: "奖励已发放到你的账户"
                textSize = 15f
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(80, 80, 80))
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = PinDouUiUtils.dp(dialog.context, 12)
            },
        )
        content.addView(
            TextView(dialog.context).apply {
                text = "知道了"
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(26, 104, 64))
                setOnClickListener { dialog.dismiss() }
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(dialog.context, 48)).apply {
                topMargin = PinDouUiUtils.dp(dialog.context, 18)
            },
        )
        val root = FrameLayout(dialog.context).apply {
            // The 32dp side padding on the full-window root keeps the centered card away from the
            // screen edges.
            setPadding(PinDouUiUtils.dp(context, 32), 0, PinDouUiUtils.dp(context, 32), 0)
            addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        dialog.setContentView(root)
        dialog.show()
        // The window is resized after show() so the transparent root fills the screen and centers
        // the card.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Posted so the scroll runs after the adapter changes have been laid out.
     */
    private fun restoreScrollAnchor(anchorPosition: Int?, anchorOffset: Int?) {
        if (anchorPosition == null || anchorOffset == null) return
        mDataBinding.baseList.post {
            (mDataBinding.baseList.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(anchorPosition, anchorOffset)
        }
    }

    /**
     * Appends a page without rebuilding the block. It fills the free slot of a half-filled last
     * row, then adds new rows in pairs just after the last existing row, which keeps any status
     * row below them. Example: with 5 old and 20 new items, the last row becomes (5, 6), and the
     * remaining 19 items form 10 rows, the last holding one item.
     */
    private fun appendPinDouPlazaItems(previousSize: Int, newItems: List<PinDouPublication>) {
        // An empty page or an empty previous list falls back to a full rebuild that keeps the
        // scroll position.
        if (newItems.isEmpty() || previousSize == 0) {
            updatePinDouPlazaBlock(preserveScroll = true)
            return
        }

        val adapterItems = mAdapter.items
        // tailStart is 0 when no row exists yet; that case also rebuilds.
        val tailStart = adapterItems.indexOfLast { it is CyHomePinDouRowData } + 1
        if (tailStart <= 0) {
            updatePinDouPlazaBlock(preserveScroll = true)
            return
        }

        var insertPosition = tailStart
        var firstNewIndex = 0
        if (previousSize % 2 == 1) {
            // The last row holds a single item; fill its free slot with the first new item
            val lastRowPosition = tailStart - 1
            // The sort's list already holds the new items, so previousSize - 1 still indexes the
            // last old item.
            val leftItem = pinDouPlazaData.list.getOrNull(previousSize - 1)
            val firstNewItem = newItems.firstOrNull()
            if (leftItem != null && firstNewItem != null) {
                adapterItems[lastRowPosition] = CyHomePinDouRowData(leftItem, firstNewItem)
                mAdapter.notifyItemChanged(lastRowPosition)
                firstNewIndex = 1
            }
        }

        newItems.drop(firstNewIndex).chunked(2).forEach { pair ->
            val left = pair.firstOrNull() ?: return@forEach
            adapterItems.add(insertPosition, CyHomePinDouRowData(left, pair.getOrNull(1)))
            mAdapter.notifyItemInserted(insertPosition)
            insertPosition += 1
        }
    }

    private fun removePinDouPlazaItems() {
        var index = mAdapter.items.indexOfFirst(::isPinDouPlazaItem)
        // Items are removed one at a time and the search is repeated each time, because every
        // removal shifts the later indices.
        while (index >= 0) {
            mAdapter.removeItem(mAdapter.items[index])
            index = mAdapter.items.indexOfFirst(::isPinDouPlazaItem)
        }
    }

    private fun isPinDouPlazaItem(item: Any): Boolean {
        return item is CyHomePinDouTitleData ||
            item is CyHomePinDouSortData ||
            item is CyHomePinDouRowData ||
            item is CyHomePinDouStatusData
    }

    /**
     * Produces header, sort row, rows of two items and at most one status row. Example: 5 items
     * give 3 rows, with the last row's right slot null.
     */
    private fun buildPinDouPlazaItems(): List<Any> {
        val items = mutableListOf<Any>()
        items += CyHomePinDouTitleData
        items += CyHomePinDouSortData(pinDouPlazaData.sort)
        pinDouPlazaData.list.chunked(2).forEach { pair ->
            val left = pair.firstOrNull() ?: return@forEach
            items += CyHomePinDouRowData(left, pair.getOrNull(1))
        }
        // An empty list with a load in flight shows LOADING; items with a paging load show
        // LOADING_MORE; an empty list marked empty shows EMPTY; otherwise no status row is added.
        val status = when {
            pinDouPlazaData.list.isEmpty() && pinDouPlazaData.isLoadingMore -> CyHomePinDouStatusData.State.LOADING
            pinDouPlazaData.list.isNotEmpty() && pinDouPlazaData.isPaging -> CyHomePinDouStatusData.State.LOADING_MORE
            pinDouPlazaData.list.isEmpty() && pinDouPlazaData.showEmpty -> CyHomePinDouStatusData.State.EMPTY
            else -> null
        }
        status?.let { items += CyHomePinDouStatusData(it) }
        return items
    }

    @Subscribe
    fun onSubscribeChanged(event: SubscribeSuccessEvent) {
        // The reload is deferred until onVisibleToUser.
        needReloadData = true
    }

    /**
     * Resumes whatever was parked before login. Pending reward records open first, then the
     * pending invite action runs; with no pending action, the clipboard is checked instead. The
     * reward overview is then forced, since the token has changed.
     */
    @Subscribe
    fun onLoginSuccess(event: OnLoginSuccess) {
        if (pendingOpenRewardRecords) {
            pendingOpenRewardRecords = false
            openInviteRecordsAfterLogin()
        }
        when (pendingInviteAction) {
            InvitePendingAction.INVITE -> requestInviteCode()
            InvitePendingAction.REDEEM -> showInviteRedeemDialog()
            // Unlike the onResume and onVisibleToUser checks, this call passes no 350L argument.
            null -> InviteClipboardWatcher.check(requireActivity(), lifecycleScope) { code ->
                showInviteRedeemDialog(prefillCode = code)
            }
        }
        pendingInviteAction = null
        reloadRewardOverview(force = true)
    }

    @Subscribe
    fun onPinDouChanged(event: PinDouChangeEvent) {
        // Only the selected sort's list is searched, so the same publication in other sorts keeps
        // its old counts.
        val list = pinDouPlazaData.list
        val index = list.indexOfFirst { it.id == event.publicationId }
        if (index < 0) return
        val item = list[index]
        when (event.type) {
            PinDouChangeEvent.Type.LIKE -> {
                // Counts never go below zero; unselecting at 0 likes leaves 0.
                item.likes = (item.likes + if (event.selected) 1 else -1).coerceAtLeast(0)
            }

            PinDouChangeEvent.Type.FAVORITE -> {
                item.favorites = (item.favorites + if (event.selected) 1 else -1).coerceAtLeast(0)
            }
            else -> {}
        }
        updatePinDouPlazaBlock(preserveScroll = true)
    }

    override fun isNeedRegisterBus() = true

    /**
     * Runs a deferred reload if one was flagged, checks the clipboard for an invite code, and
     * refreshes the reward overview without forcing it, so a cached overview for the same token is
     * reused.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        if (needReloadData) {
            needReloadData = false
            getInitData()
        }
        InviteClipboardWatcher.check(requireActivity(), lifecycleScope, 350L) { code ->
            showInviteRedeemDialog(prefillCode = code)
        }
        reloadRewardOverview()
    }
}
