/*
 * Grid adapter that shows one icon and label per ShareViewModel and reports taps through an
 * OnShareViewClickListener. setData replaces the list and redraws every item. The listener can be
 * set before or after binding, because each click reads it when it happens. Each tap forwards the
 * item's channel with a null share type, which ShareViewFactory fills in.
 */
package com.business.core.libs.tools.share.impl.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.tools.share.impl.model.ShareViewModel
import com.velvotec.club.R

/**
 * @问题 ShareAdapter
 */
class ShareAdapter : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

    private val mViewModels: MutableList<ShareViewModel> = mutableListOf()

    private var mListener: ShareViewFactory.OnShareViewClickListener? = null

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    fun setData(list: List<ShareViewModel>) {
        mViewModels.clear()
        mViewModels.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnShareViewClickListener(listener: ShareViewFactory.OnShareViewClickListener?) {
        this.mListener = listener
    }

    /**
     * @问题 ViewHolder
     * @功能 内部类，列表view
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var shareIcon: ImageView = view.findViewById(R.id.share_icon)
        internal var shareTv: TextView = view.findViewById(R.id.share_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.tgshare_row_share_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mViewModels[position]
        holder.shareIcon.setImageResource(model.imgRes)
        holder.shareTv.text = model.name
        holder.itemView.setOnClickListener {
            val type = model.type
            // Items without a channel ignore taps.
            if(type != null) {
                mListener?.onClick(holder.itemView.context,
                    type,
                    null
                )
            }
        }
        //处理图片、文字显示
        //处理监听
    }

    override fun getItemCount() = mViewModels.size

}
