package com.velvotec.club.home.fragment.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FixedFragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.common.assistant.databinding.FragmentMyPageBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.common.base.CyBaseFragment
import com.velvotec.club.common.views.CyTabItem
import com.velvotec.club.home.fragment.mine.viewmodel.CyMineViewModel
import com.velvotec.club.home.fragment.pindou.UserPinDouPublicationListFragment
import com.velvotec.club.login.LoginActivity
import com.velvotec.club.setting.CySettingActivity
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.launch
import com.velvotec.club.account.income.AccountIncomeActivity
import com.velvotec.club.api.model.user.response.isMySelf
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.home.fragment.artwork.UserArtworkListFragment
import com.velvotec.club.home.fragment.mine.listener.TabCountListener
import com.velvotec.club.home.fragment.mine.model.CollectCreatorEvent
import com.velvotec.club.pindou.PinDouFollowChangeEvent
import com.velvotec.club.pindou.PinDouFollowListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * "我的" page, also used for another user's page when a uid is passed: the backdrop, and a bottom
 * sheet with the profile header and tabs for the user's artworks, PinDou works and (own page)
 * favorites.
 */
class CyMinePageFragment : CyBaseFragment() {

    companion object {
        private const val ARG_UID = "arg_uid"

        @JvmStatic
        @JvmOverloads
        fun newInstance(uid: String? = null): CyMinePageFragment {
            return CyMinePageFragment().apply {
                arguments = Bundle().apply { putString(ARG_UID, uid) }
            }
        }
    }

    lateinit var mDataBinding: FragmentMyPageBinding

    val viewModel: CyMineViewModel by viewModels()

    /**
     * Uid of the shown user; null for the logged-in user's own page.
     */
    var userId: String? = null
        private set

    /**
     * The uid whose page was last loaded from a current-user change, so a repeat emission does not
     * reload.
     */
    var observedCurrentUid: String? = null

    private val pageFragments = mutableListOf<CyBaseFragment>()
    private val tabList = mutableListOf<CyTabItem>()
    private val tabTitles = mutableListOf<String>()
    private var tabsUid: String? = null
    private var viewsReady = false

    /**
     * Opens the subscription page; a successful subscription reloads the profile.
     */
    val subscriptionSupportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadAccountData(false)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(ARG_UID)
    }

    override fun getContentViewId(): Int = com.common.assistant.R.layout.fragment_my_page

    override fun isNeedRegisterBus(): Boolean = true

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = FragmentMyPageBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun onFinishCreateView() {
        // The root view is kept across view re-creation, so the page is wired only once.
        if (viewsReady) return
        viewsReady = true
        mDataBinding.cyAccountActionBar.visibility = if (showActionbar()) View.VISIBLE else View.GONE
        if (showActionbar()) {
            // The sheet starts below the bar, so the bar stays visible when the sheet is expanded.
            (mDataBinding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                mDataBinding.cyAccountActionBar.layoutParams.height
        }
        mDataBinding.accountCreatorOptionSetting.setOnClickListener {
            CySettingActivity.enter(requireContext())
        }
        // The creator's orders (subscriptions and unlocked works) are counted on the income page.
        mDataBinding.accountCreatorOptionOrder.setOnClickListener {
            AccountIncomeActivity.enter(requireActivity(), CyUserManager.userId)
        }
        mDataBinding.viewAccountHead.apply {
            onFollowersClick = { openFollowList(PinDouFollowListActivity.Source.FOLLOWERS) }
            onFollowingClick = { openFollowList(PinDouFollowListActivity.Source.FOLLOWING) }
            onCollectClick = { shownUser()?.let { mDataBinding.cyAccountBottomBar.onCollectClick?.invoke(it) } }
            onFollowClick = { shownUser()?.let { togglePinDouFollow(it) } }
            onSubscribeClick = { shownUser()?.let { checkSubscribe(it) } }
        }
        mDataBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position, false)
            }
        })
        mDataBinding.cyAccountBottomBar.onCollectClick = { userInfo ->
            val targetId = userInfo.uid
            if (targetId != null) {
                lifecycleScope.launch {
                    runUserCollect(userInfo.isCollected, targetId, userInfo)
                }
            }
        }
        mDataBinding.cyAccountBottomBar.onSubscribeClick = { userInfo -> checkSubscribe(userInfo) }
        setupObservers()
        loadAccountData(true)
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            viewModel.userProfileState.collect { response ->
                when (response) {
                    is ApiResponse.Loading -> SetupObserversShowLoading(this@CyMinePageFragment).invoke()
                    is ApiResponse.Success -> SetupObserversSuccess(this@CyMinePageFragment).invoke(response.data)
                    is ApiResponse.BusinessError -> SetupObserversError(this@CyMinePageFragment).invoke(response.message)
                    is ApiResponse.NetworkError ->
                        SetupObserversError(this@CyMinePageFragment).invoke(response.throwable.message ?: "网络异常")
                    else -> {}
                }
            }
        }
        // The own page follows login changes of the current user.
        lifecycleScope.launch {
            CyUserManager.currentUserFlow.collect { observeUserInfo(it) }
        }
    }

    /**
     * The own page, selected while signed out, leads to sign-in (once per selection: the home page
     * tells the pages twice when a tab is tapped).
     */
    override fun onFragmentSelected(selected: Boolean) {
        val newlySelected = selected && !isFragmentSelected
        super.onFragmentSelected(selected)
        if (newlySelected && userId == null && !CyUserManager.hasLoginToken) context?.let { LoginActivity.enter(it) }
    }

    /**
     * Loads the profile of the shown user. The own page needs a login; without one nothing is
     * requested.
     */
    fun loadAccountData(showLoading: Boolean) {
        if (userId == null && !CyUserManager.hasLoginToken) return
        if (showLoading) showLoadingDialog()
        viewModel.loadUserProfile(userId)
    }

    private fun shownUser(): CyUserInfoModel? = viewModel.userProfileState.value.dataOrNull

    private fun openFollowList(source: PinDouFollowListActivity.Source) {
        val uuid = shownUser()?.uuid?.takeIf { it.isNotBlank() } ?: return
        PinDouFollowListActivity.enter(requireContext(), uuid, source)
    }

    /**
     * PinDou follow of the shown user; the change is posted, and the page reloads its counts from
     * the event like every other follow change.
     */
    private fun togglePinDouFollow(userInfo: CyUserInfoModel) {
        val uuid = userInfo.uuid?.takeIf { it.isNotBlank() } ?: return
        val targetFollowing = userInfo.isFollowing != true
        lifecycleScope.launch {
            when (val response = viewModel.updatePinDouFollow(uuid, targetFollowing)) {
                is ApiResponse.Success ->
                    EventBus.getDefault().post(PinDouFollowChangeEvent(uuid, response.data?.isFollowing ?: targetFollowing))
                else -> Toast.makeText(requireContext(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A follow change anywhere moves the own page's following count, and the followers count of
     * the user it concerns.
     */
    @Subscribe
    fun onPinDouFollowChanged(event: PinDouFollowChangeEvent) {
        val shown = shownUser() ?: return
        if (userId == null || shown.uuid == event.targetUuid) loadAccountData(false)
    }

    @Subscribe
    fun onCollectCreatorChanged(event: CollectCreatorEvent) {
        shownUser()?.takeIf { it.uid == event.uid }?.let { mDataBinding.viewAccountHead.setProfileResponse(it) }
    }

    private fun checkSubscribe(userInfo: CyUserInfoModel) {
        val uid = userInfo.uid ?: return
        lifecycleScope.launch {
            viewModel.getUserPlanList(uid).collectSimple(
                onStart = CheckSubscribeShowLoading(this@CyMinePageFragment),
                onSuccess = CheckSubscribeResult(this@CyMinePageFragment, userInfo),
                onError = CheckSubscribeError(this@CyMinePageFragment),
            )
        }
    }

    /**
     * Builds the tab pages (artworks, PinDou works, and favorites on the own page) for the user
     * once per uid and wires the tab row; each page's count follows its title.
     */
    fun setupTabsAndFragments(userInfo: CyUserInfoModel) {
        if (tabsUid != null && tabsUid == userInfo.uid) return
        tabsUid = userInfo.uid
        pageFragments.clear()
        pageFragments.add(UserArtworkListFragment.newInstance(userInfo.uid))
        pageFragments.add(UserPinDouPublicationListFragment.newInstance(userInfo.uuid, UserPinDouPublicationListFragment.Source.USER))
        // The favorites list is the signed-in user's own, so another user's page has no such tab.
        if (userInfo.isMySelf()) {
            pageFragments.add(UserPinDouPublicationListFragment.newInstance(userInfo.uuid, UserPinDouPublicationListFragment.Source.FAVORITE))
        }
        tabList.clear()
        tabTitles.clear()
        val container = mDataBinding.llAccountTabsContainer
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as? CyTabItem ?: continue
            tab.visibility = if (tabList.size < pageFragments.size) View.VISIBLE else View.GONE
            if (tab.visibility != View.VISIBLE) continue
            tabList.add(tab)
            tabTitles.add(tabTitle(tab)?.text?.toString()?.substringBefore(' ').orEmpty())
        }
        val viewPager = mDataBinding.viewPager
        viewPager.adapter = ContentPageAdapter(childFragmentManager, pageFragments)
        viewPager.offscreenPageLimit = pageFragments.size
        tabList.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index, true) }
            (pageFragments[index] as? TabCountListener)?.let { page ->
                setTabCount(index, page.getCurrentCount())
                page.setOnCountChangeListener { count -> setTabCount(index, count) }
            }
        }
        selectTab(0, true)
    }

    private fun tabTitle(tab: CyTabItem): TextView? = (0 until tab.childCount).map { tab.getChildAt(it) }.firstOrNull { it is TextView } as? TextView

    private fun setTabCount(index: Int, count: Int?) {
        val title = tabTitles.getOrNull(index) ?: return
        tabTitle(tabList[index])?.text = if (count != null && count > 0) "$title $count" else title
    }

    private fun selectTab(index: Int, switchPager: Boolean) {
        tabList.forEachIndexed { i, tab -> tab.isSelected = i == index }
        pageFragments.forEachIndexed { i, fragment -> fragment.onFragmentSelected(i == index) }
        if (switchPager && index < pageFragments.size) {
            mDataBinding.viewPager.currentItem = index
        }
    }

    /**
     * The action bar is shown on another user's page only.
     */
    fun showActionbar(): Boolean = userId != null

    /**
     * Lets the bottom sheet rest over the lower edge of the backdrop; without backdrop pictures it
     * fills the page. The coordinator starts below the action bar when that is shown.
     */
    fun updatePeekHeight(showActionbar: Boolean) {
        val behavior = (mDataBinding.bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior as? BottomSheetBehavior<*> ?: return
        val parentHeight = mDataBinding.coordinatorLayout.height
        if (parentHeight <= 0) return
        val wall = mDataBinding.accountBackdropWall
        var used = 0
        if (wall.visibility == View.VISIBLE) {
            used = wall.bottom - (wall.height / 8)
            if (showActionbar) used -= mDataBinding.cyAccountActionBar.height
        }
        behavior.peekHeight = (parentHeight - used).coerceIn(0, parentHeight)
    }

    fun showUnOpenDialog() {
        CyConfirmBottomDialog.newInstance("该创作者暂未开通订阅", null, "知道了").apply {
            setOnConfirmClickListener { ShowUnOpenDialogAction.invoke() }
        }.show(childFragmentManager)
    }

    class ContentPageAdapter(fm: FragmentManager, private val data: List<CyBaseFragment>) :
        FixedFragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): CyBaseFragment {
            return data[position]
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE: every page is rebuilt on notifyDataSetChanged.
            return POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }
    }
}
