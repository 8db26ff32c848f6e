/*
 * Hosts a community screen with a header of boards and account state above a paged list of
 * threads. Loading starts with loadData, which asks the view model for the header. Each header
 * Success copies the data into the shared headerData and rebinds the header. Unless the view model
 * asks to skip, it then pushes the current list and requests threads for the selected boards.
 * Thread pages arrive through threadPageState and replace threadPage, which both the adapter and
 * the scroll listener read. Results from the detail and post screens go back into the view model
 * or trigger a new thread load.
 */
package com.velvotec.club.home.fragment

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.business.core.libs.clutils.utils.StatusBarUtil
import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.business.model.BaseCategory
import com.velvotec.club.R
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.home.CommunityPostActivity
import com.velvotec.club.home.CommunitySignInActivity
import com.velvotec.club.home.CommunityThreadDetailActivity
import com.velvotec.club.home.adapter.CyCommunityPageAdapter
import com.velvotec.club.home.adapter.provider.CommunityNewHeaderProvider
import com.velvotec.club.home.model.CommunityHeaderData
import com.velvotec.club.home.model.CommunityThreadPage
import com.velvotec.club.home.util.CommunityThreadDetailSync
import com.velvotec.club.home.viewmodel.CyCommunityViewModel
import com.velvotec.club.login.PhoneLoginActivity
import com.velvotec.club.login.model.PhoneLogin
import com.velvotec.club.user.CyUserManager
import com.common.assistant.databinding.FragCommunityViewBinding
import com.common.bis.utils.DipUtils
import kotlinx.coroutines.launch

class CyCommunityFragment : DataBindingFragmentView(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Distance from the end of the list at which the next page is requested; with 20 items,
         * the request fires once position 17 is the last visible one.
         */
        private const val LOAD_MORE_THRESHOLD = 3
        /**
         * Width-to-height ratio for the publish button when no remote image is given or the image
         * fails to load.
         */
        private const val DEFAULT_PUBLISH_BUTTON_RATIO = 3.125f

        /**
         * A null category leaves the arguments bundle empty; otherwise it is stored under
         * "base_category".
         */
        fun newInstance(baseCategory: BaseCategory?): CyCommunityFragment {
            return CyCommunityFragment().apply {
                arguments = Bundle().apply {
                    baseCategory?.let { putParcelable("base_category", it) }
                }
            }
        }
    }

    private val viewModel by viewModels<CyCommunityViewModel>()
    lateinit var binding: FragCommunityViewBinding
    private lateinit var adapter: CyCommunityPageAdapter
    private lateinit var newHeaderProvider: CommunityNewHeaderProvider

    /**
     * One header state object for the fragment's life; applyHeaderData updates it in place, so the
     * selected board indices can survive refreshes.
     */
    private val headerData = CommunityHeaderData()
    /**
     * Replaced whole by each threadPageState emission, and read by refreshThreadList and the
     * load-more listener.
     */
    var threadPage = CommunityThreadPage()

    /**
     * Only an OK result that carries a thread id is forwarded, together with the deleted flag the
     * detail screen put in the result.
     */
    private val threadDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val threadId = CommunityThreadDetailSync.readThreadId(result.data) ?: return@registerForActivityResult
            viewModel.syncThreadAfterDetail(threadId, CommunityThreadDetailSync.isDeleted(result.data))
        }

    /**
     * A successful post reloads threads for the current selection without refetching the header.
     */
    private val postLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) loadThreadsForSelectedBoards()
        }

    // Requests the next page once the last visible item is within LOAD_MORE_THRESHOLD of the end
    private val loadMoreScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Downward scrolls only, since dy of zero or less returns; also stops when there is no
            // next page or threadPage reports a load in progress.
            if (dy <= 0 || !threadPage.hasMore || threadPage.isLoadingMore) return
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            if (lm.findLastVisibleItemPosition() >= lm.itemCount - LOAD_MORE_THRESHOLD) {
                viewModel.loadMoreThreads()
            }
        }
    }

    /**
     * Sets up the refresh control, list, header and post bar, starts the four collectors in
     * lifecycleScope, then requests the header.
     */
    override fun onCreateDataBinding(dataBinding: ViewDataBinding) {
        binding = dataBinding as FragCommunityViewBinding
        binding.refreshLayout.setColorSchemeResources(R.color.community_primary)
        binding.refreshLayout.setOnRefreshListener(this)
        adapter = CyCommunityPageAdapter(
            fragment = this,
            onThreadClick = { item ->
                val threadId = item.id.toLongOrNull()?.takeIf { it > 0 }
                    ?: item.serialNumber?.takeIf { it > 0 }
                if (threadId != null) threadDetailLauncher.launch(CommunityThreadDetailActivity.getIntent(requireContext(), threadId))
            },
            onLike = { viewModel.likeThread(it) },
            onFavorite = { viewModel.favoriteThread(it) },
            onUnlike = { viewModel.unlikeThread(it) },
        )
        newHeaderProvider = CommunityNewHeaderProvider(
            itemView = binding.root.findViewById(R.id.community_new_header),
            onSignClick = { viewModel.onSignClick() },
            onCategorySelected = ::toggleHeaderCategory,
        )
        binding.communityList.clipChildren = false
        // With no item animator, list updates from setPageItems appear without change animations.
        binding.communityList.itemAnimator = null
        binding.communityList.layoutManager = LinearLayoutManager(requireContext())
        binding.communityList.adapter = adapter
        binding.communityList.addOnScrollListener(loadMoreScrollListener)
        binding.root.findViewById<View>(R.id.community_post_bar)?.setOnClickListener {
            // Visitors get the bind-phone dialog instead of the post screen.
            if (CyUserManager.isVisitor()) {
                showBindPhoneDialog()
                return@setOnClickListener
            }
            // Posts to the first selected board, or to the first board if none is selected; with
            // no boards at all, boardId is null.
            val selectedBoard = headerData.firstSelectedCategoryIndex()?.let { index ->
                headerData.boards.getOrNull(index)
            } ?: headerData.boards.firstOrNull()
            postLauncher.launch(
                CommunityPostActivity.getIntent(
                    context = requireContext(),
                    boardId = selectedBoard?.id,
                    cookieCode = headerData.activeCookieCode,
                )
            )
        }
        observeHeaderState()
        observeThreadPageState()
        observeActionMessage()
        observeOpenSignInPage()
        loadData()
    }

    private fun observeHeaderState() {
        lifecycleScope.launch {
            viewModel.headerState.collect { response ->
                when (response) {
                    is ApiResponse.Loading -> {
                        // Turns the spinner on only if it is not already showing, as during a
                        // pull-to-refresh.
                        if (!binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = true
                    }
                    is ApiResponse.Success -> {
                        response.data?.let(::applyHeaderData)
                        bindHeader()
                        // When the view model asks to skip, only the spinner stops. Otherwise the
                        // current list is pushed at once and a thread load is requested, and its
                        // page turns the spinner off in observeThreadPageState.
                        if (viewModel.consumeSkipThreadRefresh()) {
                            binding.refreshLayout.isRefreshing = false
                        } else {
                            refreshThreadList()
                            loadThreadsForSelectedBoards()
                        }
                    }
                    is ApiResponse.BusinessError -> {
                        // On failure the spinner stops and the existing threadPage is rebound, so
                        // the list stays as it was.
                        binding.refreshLayout.isRefreshing = false
                        ToastUtils.showShort(response.message.ifBlank { "加载失败" })
                        refreshThreadList()
                    }
                    is ApiResponse.NetworkError -> {
                        binding.refreshLayout.isRefreshing = false
                        ToastUtils.showShort("网络异常，请稍后重试")
                        refreshThreadList()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun observeThreadPageState() {
        lifecycleScope.launch {
            viewModel.threadPageState.collect { page ->
                threadPage = page
                // Every page emission ends the refresh spinner, whether it came from a header
                // refresh, a board toggle or a load-more.
                binding.refreshLayout.isRefreshing = false
                refreshThreadList()
            }
        }
    }

    private fun observeActionMessage() {
        lifecycleScope.launch {
            viewModel.actionMessage.collect { message ->
                if (!message.isNullOrBlank()) {
                    ToastUtils.showShort(message)
                    viewModel.consumeActionMessage()
                }
            }
        }
    }

    private fun observeOpenSignInPage() {
        lifecycleScope.launch {
            viewModel.openSignInPage.collect {
                CommunitySignInActivity.enter(requireContext())
            }
        }
    }

    /**
     * Copies each field from remote into headerData instead of replacing the object.
     * settingsExpanded is kept only while remote still allows expanding. The publish button is
     * rebound here, so binding must already exist.
     */
    fun applyHeaderData(remote: CommunityHeaderData) {
        // Taken as a copy before the clear below, since selectedCategoryIndices is the same
        // collection that gets emptied.
        val selectedBeforeRefresh = headerData.selectedCategoryIndices.toSet()
        headerData.apply {
            isOnline = remote.isOnline
            canExpandSettings = remote.canExpandSettings
            isBanned = remote.isBanned
            banRemainingTime = remote.banRemainingTime
            banUntilLabel = remote.banUntilLabel
            settingsExpanded = if (remote.canExpandSettings) settingsExpanded else false
            cookieSlots = remote.cookieSlots
            usedSlotCount = remote.usedSlotCount
            totalSlotCount = remote.totalSlotCount
            terminalTitle = remote.terminalTitle
            terminalDetail = remote.terminalDetail
            notice = remote.notice
            announcementLines = remote.announcementLines
            infoMessage = remote.infoMessage
            publishButtonImage = remote.publishButtonImage
            bindPublishButton(remote.publishButtonImage)
            activeCookieCode = remote.activeCookieCode
            todayChecked = remote.todayChecked
            continueDays = remote.continueDays
            totalDays = remote.totalDays
            currentStep = remote.currentStep
            sageCount = remote.sageCount
            deletePowerCount = remote.deletePowerCount
        }
        headerData.boards = remote.boards
        headerData.selectedCategoryIndices.clear()
        // Keep the previous selection where it still fits the new boards, otherwise select all boards
        if (headerData.boards.isNotEmpty()) {
            // Example: {1, 4} selected before with 3 boards now restores {1}, while {4} alone
            // falls back to {0, 1, 2}; with no boards the selection stays empty.
            val restored = headerData.boards.indices.filter { it in selectedBeforeRefresh }
            headerData.selectedCategoryIndices.addAll(restored.ifEmpty { headerData.boards.indices.toList() })
        }
    }

    private fun bindPublishButton(imageUrl: String?) {
        // A blank or null URL uses the bundled image at the default ratio.
        if (imageUrl.isNullOrBlank()) {
            binding.communityPostBar.setWHRatio(DEFAULT_PUBLISH_BUTTON_RATIO)
            binding.communityPostBar.setImageResource(R.drawable.img_bottom_input_btn)
            binding.communityPostBar.requestLayout()
            return
        }

        // The bundled image serves as placeholder and error image while Glide loads the remote
        // one.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.img_bottom_input_btn)
            .error(R.drawable.img_bottom_input_btn)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Sizes the button from the drawable's own shape, so a 600×200 image gives a
                    // ratio of 3.0; drawables without a positive size keep the current ratio.
                    val intrinsicWidth = resource?.intrinsicWidth ?: 0
                    val intrinsicHeight = resource?.intrinsicHeight ?: 0
                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        binding.communityPostBar.setWHRatio(intrinsicWidth.toFloat() / intrinsicHeight)
                        binding.communityPostBar.requestLayout()
                    }
                    // Returning false lets Glide still set the drawable on the view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Falls back to the default ratio so the bundled error image is not drawn at
                    // the failed image's ratio.
                    binding.communityPostBar.setWHRatio(DEFAULT_PUBLISH_BUTTON_RATIO)
                    binding.communityPostBar.requestLayout()
                    return false
                }
            })
            .into(binding.communityPostBar)
    }

    fun loadThreadsForSelectedBoards() {
        // toSet passes a copy, so later toggles do not alter a request already sent.
        viewModel.refreshThreads(headerData.selectedCategoryIndices.toSet(), headerData.boards)
    }

    private fun toggleHeaderCategory(index: Int) {
        // Tapping a selected board removes it and tapping an unselected one adds it; removing the
        // last one sends an empty selection.
        if (headerData.selectedCategoryIndices.contains(index)) headerData.selectedCategoryIndices.remove(index)
        else headerData.selectedCategoryIndices.add(index)
        // The selection is reordered before the header is rebound and threads are reloaded, so
        // both see the same order.
        headerData.reorderSelectedCategoryIndices()
        bindHeader()
        loadThreadsForSelectedBoards()
    }

    fun bindHeader() {
        newHeaderProvider.bind(headerData)
    }

    private fun applyTopInset() {
        val topInset = StatusBarUtil.getStatusBarHeight(context) + DipUtils.dpToPx(54)
        val layoutParams = binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topInset
        binding.refreshLayout.layoutParams = layoutParams
    }

    override fun getContentViewId(): Int {
        return R.layout.frag_community_view
    }

    private fun loadData() {
        viewModel.refreshHeader()
    }

    fun refreshThreadList() {
        // The adapter receives the threads together with the hasMore and isLoadingMore flags from
        // the same page.
        adapter.setPageItems(
            threads = threadPage.threads,
            hasMore = threadPage.hasMore,
            isLoadingMore = threadPage.isLoadingMore,
        )
    }

    /**
     * Pull-to-refresh reloads the header first; threads follow from the header Success branch.
     */
    override fun onRefresh() {
        loadData()
    }

    private fun showBindPhoneDialog() {
        val confirmDialog = CyConfirmBottomDialog.newInstance(
            title = "需要绑定手机号后，才能发串！",
            cancelContent = "取消",
            confirmContent = "前去绑定",
        )
        // Confirming opens phone login with the EDIT_BIND_PHONE source.
        confirmDialog.setOnConfirmClickListener {
            PhoneLoginActivity.enter(
                requireContext(),
                PhoneLogin(PhoneLoginActivity.Companion.Source.EDIT_BIND_PHONE)
            )
        }
        confirmDialog.show(childFragmentManager)
    }
}
