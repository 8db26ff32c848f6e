/*
 * Inflates the share grid for the dialog, wires a fresh ShareAdapter into it and relays taps to
 * the caller's listener. Each factoryShareView call replaces the stored RecyclerView and adapter.
 * The share type passed to factoryShareView is captured by the adapter listener and replaces the
 * null type the adapter reports.
 */
package com.business.core.libs.tools.share.impl.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.tools.share.impl.EnumShareChannel
import com.business.core.libs.tools.share.impl.EnumShareType
import com.business.core.libs.tools.share.impl.model.ShareViewModel
import com.velvotec.club.R

/**
 * @问题 ShareViewFactory
 */
class ShareViewFactory(private val context: Context) {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: ShareAdapter? = null

    private var mListener: OnShareViewClickListener? = null

    fun setOnShareViewClickListener(listener: OnShareViewClickListener) {
        this.mListener = listener
    }

    /*.
    * 创建一个分享dialog里面展示的view
    * */
    fun factoryShareView(type: EnumShareType?, data: List<ShareViewModel>): View {
        // The layout's root must be a RecyclerView, otherwise the cast throws ClassCastException.
        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.tgshare_share_dialog_content,
                null,
                false
            ) as RecyclerView
        mRecyclerView = view
        mAdapter = ShareAdapter()
        view.adapter = mAdapter
        // Five items per row. For example, seven channels fill one row and two cells of the next.
        view.layoutManager = GridLayoutManager(context, 5)
        mAdapter?.setData(data)
        mAdapter?.setOnShareViewClickListener(object : OnShareViewClickListener {
            override fun onClick(
                context: Context,
                viewType: EnumShareChannel,
                shareType: EnumShareType?
            ) {
                // Reads mListener at tap time, so setOnShareViewClickListener may be called after
                // the view is built.
                mListener?.onClick(context, viewType, type)
            }
        })
        return view
    }

    interface OnShareViewClickListener {
        fun onClick(
            context: Context,
            viewType: EnumShareChannel,
            shareType: EnumShareType?
        )
    }

}
