package com.velvotec.club.home.fragment.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

/**
 * "我的" page, also used for another user's page when a uid is passed: header with the profile,
 * and a bottom sheet with the user's PinDou works and favorites in tabs.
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

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = FragmentMyPageBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun onFinishCreateView() {
        // The root view is kept across view re-creation, so the page is wired only once.
        if (viewsReady) return
        viewsReady = true
        mDataBinding.cyAccountActionBar.visibility = if (showActionbar()) View.VISIBLE else View.GONE
        mDataBinding.accountCreatorOptionSetting.setOnClickListener {
            CySettingActivity.enter(requireContext())
        }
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
     * Builds the tab pages (works, favorites) for the user once per uid and wires the tab row.
     */
    fun setupTabsAndFragments(userInfo: CyUserInfoModel) {
        if (tabsUid != null && tabsUid == userInfo.uid) return
        tabsUid = userInfo.uid
        tabList.clear()
        val container = mDataBinding.llAccountTabsContainer
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? CyTabItem)?.let { tabList.add(it) }
        }
        pageFragments.clear()
        pageFragments.add(UserPinDouPublicationListFragment.newInstance(userInfo.uuid, UserPinDouPublicationListFragment.Source.USER))
        pageFragments.add(UserPinDouPublicationListFragment.newInstance(userInfo.uuid, UserPinDouPublicationListFragment.Source.FAVORITE))
        val viewPager = mDataBinding.viewPager
        viewPager.adapter = ContentPageAdapter(childFragmentManager, pageFragments)
        viewPager.offscreenPageLimit = pageFragments.size
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position, false)
            }
        })
        tabList.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index, true) }
        }
        selectTab(0, true)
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
     * Lets the bottom sheet rest just below the header (and the action bar when shown).
     */
    fun updatePeekHeight(showActionbar: Boolean) {
        val behavior = (mDataBinding.bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior as? BottomSheetBehavior<*> ?: return
        val parentHeight = mDataBinding.coordinatorLayout.height
        if (parentHeight <= 0) return
        var used = mDataBinding.viewAccountHead.bottom
        if (showActionbar) used += mDataBinding.cyAccountActionBar.height
        behavior.peekHeight = (parentHeight - used).coerceAtLeast(0)
    }

    fun showUnOpenDialog() {
        Toast.makeText(requireContext(), "该创作者暂未开通订阅", Toast.LENGTH_SHORT).show()
        ShowUnOpenDialogAction.invoke()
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
            return -2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }
    }
}
