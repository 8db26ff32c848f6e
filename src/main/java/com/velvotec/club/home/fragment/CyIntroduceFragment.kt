/*
 * Shows home recommendations in a RecyclerView driven by CyUnlimitedLayoutManager. When the
 * binding is created, it builds the adapter and starts collecting viewModel.homeRecommendList() in
 * lifecycleScope. Each Success response goes to fillData, which sorts the items into rows, sets
 * the adapter, and installs a new layout manager sized from the items' x/y coordinates. Item
 * clicks go through the current layout manager, so they do nothing until the first data has
 * arrived.
 */
package com.velvotec.club.home.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.business.model.BaseCategory
import com.velvotec.club.R
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.home.adapter.CyUnLimitedAdapter
import com.velvotec.club.home.model.CyIntroduceData
import com.velvotec.club.home.model.CyIntroduceModel
import com.velvotec.club.home.unlimit.CyUnlimitedLayoutManager
import com.velvotec.club.home.viewmodel.CyViewModel
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.common.assistant.databinding.FragCyIntroduceViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch
import kotlin.math.ceil

class CyIntroduceFragment : DataBindingFragmentView(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        fun newInstance(baseCategory: BaseCategory?): CyIntroduceFragment {
            val fragment = CyIntroduceFragment()
            val bundle = Bundle()
            if (baseCategory != null) {
                bundle.putParcelable(
                    "base_category",
                    baseCategory
                )
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mDataBinding: FragCyIntroduceViewBinding

    private lateinit var adapter: CyUnLimitedAdapter
    override fun getContentViewId(): Int {
        return R.layout.frag_cy_introduce_view
    }

    private val viewModel: CyViewModel by viewModels()
    private var squareLayoutManager: CyUnlimitedLayoutManager? = null
    override fun onCreateDataBinding(dataBinding: ViewDataBinding?) {
        mDataBinding = dataBinding as FragCyIntroduceViewBinding
        adapter = CyUnLimitedAdapter(
            requireContext(),
            object : CyUnLimitedAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: CyIntroduceModel?) {
                    val layoutManager = squareLayoutManager
                    // Ignores taps before any data has created a layout manager and while a scroll
                    // animation is running, so smooth scrolls never stack.
                    if (layoutManager == null || layoutManager.isAnimating) {
                        return
                    }
                    // The detail page opens from the scroll-finished callback, so the tapped item
                    // is centred before the screen changes.
                    squareLayoutManager?.smoothScrollToPosition(position) {
                        // 移动结束的回调 移动完成后跳转到详情页面
                        CyPostDetailActivity.enter(requireActivity(), item?.id)
                        true
                    }
                }
            }
        )

        // Collection is bound to the fragment's lifecycleScope, and every emission is routed
        // through handleDataResponse.
        lifecycleScope.launch {
            viewModel.homeRecommendList().collect {
                handleDataResponse(it)
            }
        }
    }

    private fun handleDataResponse(it: ApiResponse<CyIntroduceData>?) {
        // Only a Success with a non-null data.list changes the screen; Loading and every other
        // state leave it untouched.
        when (it) {
            is ApiResponse.Loading -> {
            }

            is ApiResponse.Success -> {
                it.data?.list?.let { list ->
                    fillData(list)
                }
            }

            else -> {}
        }
    }

    private fun fillData(list: List<CyIntroduceModel>) {
        // Column count is the span of x values: x from -2 to 2 gives 2 - (-2) + 1 = 5.
        val minX: Int = list.minOfOrNull { it.x } ?: 0
        val maxX: Int = list.maxOfOrNull { it.x } ?: 0
        val colCount: Int = maxX - minX + 1

        if (list.isEmpty()) {
            adapter.setContent(ArrayList<CyIntroduceModel>())
            return
        } else {
            // Orders rows top to bottom by descending y, then left to right by x:
            // (0,1),(1,0),(0,0) becomes (0,1),(0,0),(1,0).
            val sortedList = list.sortedWith(compareByDescending<CyIntroduceModel> { it.y }
                .thenBy { it.x })

            val mutableList = sortedList.toMutableList()
            // Index of the cell at x=0, y=0 in the sorted list, or -1 if no item sits there.
            val emptyPosition = mutableList.indexOfFirst { it.x == 0 && it.y == 0 }

            adapter.setContent(mutableList)
            // The adapter is attached only here, so the list stays empty until the first non-empty
            // response.
            mDataBinding.baseList.adapter = adapter

            // 10 items over 5 columns gives 2 rows, and 11 items gives ceil(2.2) = 3.
            val rowCount = ceil(mutableList.size * 1.0f / (colCount)).toInt()

            // A fresh layout manager is built for each response, and it replaces the one the click
            // handler reads.
            val layoutManager = CyUnlimitedLayoutManager(rowCount, emptyPosition)
            squareLayoutManager = layoutManager
            layoutManager.setOnItemSelectedListener { }
            mDataBinding.baseList.layoutManager = layoutManager
        }
    }

    override fun onLoadMoreRequested() {
    }
}
