/*
 * Lists a user's artworks in one RecyclerView driven by UserArtworkViewModel. LiveData for the
 * list, the has-more flag, load errors and delete results feeds the adapter's data and load-more
 * state, and shows toasts. The uid arrives through the arguments set by newInstance. When
 * CyUserManager.isSelf(uid) is true, a ConcatAdapter puts a one-row create entry before the works.
 * Editing or creating a work sets reloadOnResume, so the first page is fetched again on return.
 * The number of loaded works is reported through TabCountListener.
 */
package com.velvotec.club.home.fragment.artwork

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.common.assistant.databinding.FragmentUserArtworkListBinding
import com.velvotec.club.R
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.home.fragment.artwork.adapter.UserArtworkAdapter
import com.velvotec.club.home.fragment.artwork.viewmodel.UserArtworkViewModel
import com.velvotec.club.home.fragment.mine.listener.TabCountListener
import com.velvotec.club.production.CyProductionActivity
import com.velvotec.club.production.detail.CyArtworkDetailActivity
import com.velvotec.club.user.CyUserManager

/**
 * The artworks tab of an account page: the user's works page by page. On the signed-in user's own
 * page the list starts with the entry to create a work, and rows can be edited and deleted; works
 * under review or rejected carry their status.
 */
class UserArtworkListFragment : DataBindingFragmentView(), TabCountListener {

    private lateinit var binding: FragmentUserArtworkListBinding
    private val viewModel: UserArtworkViewModel by viewModels()
    private val adapter = UserArtworkAdapter()
    private var uid: String? = null
    /**
     * Set through TabCountListener and called with the list size on each list update.
     */
    private var onCountChangeListener: ((Int) -> Unit)? = null

    /** Set when the production screen was opened; the list reloads when the user comes back. */
    private var reloadOnResume = false

    override fun getContentViewId() = R.layout.fragment_user_artwork_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The uid may be null. It is passed only to the first load and to isSelf.
        uid = arguments?.getString(ARG_UID)
    }

    override fun onCreateDataBinding(dataBinding: ViewDataBinding) {
        binding = dataBinding as FragmentUserArtworkListBinding
        binding.baseList.layoutManager = LinearLayoutManager(requireContext())
        // Shared view types: the works adapter reads its own row types from its holders.
        binding.baseList.adapter = if (CyUserManager.isSelf(uid)) {
            ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), CreateEntryAdapter(), adapter)
        } else {
            adapter
        }
        adapter.setEmptyView(emptyView())
        adapter.setOnLoadMoreListener({
            // More pages are requested only while the view model reports more: with currentPage 2
            // this asks for page 3. Otherwise load-more is ended without a request.
            if (viewModel.hasMore()) viewModel.loadData(viewModel.currentPage + 1) else adapter.loadMoreEnd()
        }, binding.baseList)
        // Tapping the row and tapping its button both open the work's detail screen by id.
        adapter.onItemClickListener = { item, _ -> CyArtworkDetailActivity.enter(requireContext(), item.id) }
        adapter.onButtonClickListener = { item, _ -> CyArtworkDetailActivity.enter(requireContext(), item.id) }
        // The flag is set before leaving, so onResume fetches the first page again once editing
        // returns.
        adapter.onEditClickListener = { item, _ ->
            reloadOnResume = true
            CyProductionActivity.enter(requireActivity(), item.id)
        }
        adapter.onDeleteClickListener = { item, _ ->
            CyConfirmBottomDialog.newInstance("确定删除作品「${item.title.orEmpty()}」吗？删除后无法恢复。").apply {
                setOnConfirmClickListener { viewModel.deleteWork(item.id) }
            }.show(childFragmentManager)
        }
        adapter.onReviewBlockListener = { message -> toast(message) }

        // Each emission replaces the adapter data with a mutable copy and reports the full loaded
        // size, not the size of the latest page.
        viewModel.artworkListLiveData.observe(this) { list ->
            adapter.setNewData(list.toMutableList())
            onCountChangeListener?.invoke(list.size)
        }
        viewModel.hasMoreLiveData.observe(this) { more ->
            if (more) adapter.loadMoreComplete() else adapter.loadMoreEnd()
        }
        viewModel.loadErrorLiveData.observe(this) { error ->
            if (error != null) {
                adapter.loadMoreFail()
                toast("加载失败，请稍后重试")
            }
        }
        // A null message is taken as success and shows the default text.
        viewModel.deleteResultLiveData.observe(this) { message -> toast(message ?: "删除成功") }
        // The first page is 0, and the uid is handed to the view model here.
        viewModel.loadData(0, uid)
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            // The flag is cleared first, so only one reload happens per return. Page 0 is
            // requested without the uid.
            viewModel.loadData(0)
        }
    }

    /**
     * adapter.data holds only works, so the create entry is not counted. An empty list gives null
     * rather than 0.
     */
    override fun getCurrentCount(): Int? = adapter.data.size.takeIf { it > 0 }

    override fun setOnCountChangeListener(listener: (Int) -> Unit) {
        onCountChangeListener = listener
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun emptyView(): View = TextView(requireContext()).apply {
        text = "暂无作品"
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#999999"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160))
    }

    /**
     * Rounds to the nearest pixel: 44dp at density 2.625 is 115.5, and adding 0.5 gives 116.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** One row above the works: opens the production screen in create mode. */
    private inner class CreateEntryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // The view and its click listener are made once per holder, since binding does nothing.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val entry = TextView(parent.context).apply {
                text = "＋ 发布新作品"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setBackgroundResource(R.drawable.cy_tag_black_bg)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)).apply {
                    setMargins(dp(16), dp(12), dp(16), dp(4))
                }
                setOnClickListener {
                    // Creating a work also sets the reload flag, so the new work appears when the
                    // user comes back.
                    reloadOnResume = true
                    CyProductionActivity.enter(requireActivity())
                }
            }
            return object : RecyclerView.ViewHolder(entry) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

        // A layout resource id serves only as a view-type number. With view types shared across
        // the ConcatAdapter, it must differ from every type the works adapter returns.
        override fun getItemViewType(position: Int) = R.layout.fragment_user_artwork_list

        // Always exactly one row.
        override fun getItemCount() = 1
    }

    companion object {
        private const val ARG_UID = "arg_uid"

        /**
         * The uid is kept in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(uid: String?): UserArtworkListFragment {
            return UserArtworkListFragment().apply {
                arguments = Bundle().apply { putString(ARG_UID, uid) }
            }
        }
    }
}
