/*
 * Shows a vertical list of 100 locally generated account rows. When the binding is created, it
 * fills mList, attaches a LinearLayoutManager and an AccountAdapter backed by that same list, and
 * registers the fragment for load-more requests. onLoadMoreRequested has no body, so reaching the
 * end adds nothing and page keeps its initial value.
 */
package com.velvotec.club.home.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.business.adapter.AccountAdapter
import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.business.model.AccountItem
import com.business.model.BaseCategory
import com.velvotec.club.R
import com.common.assistant.databinding.FragUserPageInnerViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class CyUserPageInnerFragment : DataBindingFragmentView(), BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mDataBinding: FragUserPageInnerViewBinding

    /**
     * This list instance is handed straight to the adapter, so it is the data the adapter shows.
     */
    private var mList: ArrayList<AccountItem> = ArrayList()


    private var page = 1

    override fun getContentViewId(): Int {
        return R.layout.frag_user_page_inner_view
    }

    companion object {
        const val PAGE_SIZE = 20

        /**
         * The category goes into the arguments bundle under "base_category" only when it is
         * non-null; a bundle is set either way.
         */
        fun newInstance(baseCategory: BaseCategory?): CyUserPageInnerFragment {
            val fragment = CyUserPageInnerFragment()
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


    private lateinit var mAdapter: AccountAdapter
    override fun onCreateDataBinding(dataBinding: ViewDataBinding?) {
        mDataBinding = dataBinding as FragUserPageInnerViewBinding

        // Fill the list with sample rows
        for (i in 1 until 101) {
            val item = AccountItem()
            item.address = "第" + i + "条"
            mList.add(item)
        }
        mDataBinding.baseList.layoutManager = LinearLayoutManager(activity)
        mAdapter = AccountAdapter(R.layout.account_page_cell, mList)
        // Makes this fragment the receiver of load-more events raised by baseList.
        mAdapter.setOnLoadMoreListener(this, mDataBinding.baseList)
        mDataBinding.baseList.adapter = mAdapter
    }


    /**
     * Empty body: scrolling to the end loads nothing more.
     */
    override fun onLoadMoreRequested() {
    }
}
