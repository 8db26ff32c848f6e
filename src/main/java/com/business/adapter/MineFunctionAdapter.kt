/*
 * A plain RecyclerView adapter that shows FunctionItem entries as an icon, a title and a subtitle.
 * onCreateViewHolder builds each holder's click callback once. The callback turns the holder's
 * position into items[position] at tap time, so it follows whatever entry the holder shows after
 * rebinding.
 */
package com.business.adapter

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.model.FunctionItem as MineFunctionItemBean

class MineFunctionAdapter(
        private val items: MutableList<MineFunctionItemBean>,
        private val onItemClick: (MineFunctionItemBean) -> Unit
) : RecyclerView.Adapter<MineFunctionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_mine_function, parent, false)
        // The lambda captures the items list, not one entry, so the entry is looked up only when
        // the row is clicked.
        return ViewHolder(view) { position -> onItemClick(items[position]) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemChannelView: View, val onItemClicked: (Int) -> Unit) : RecyclerView.ViewHolder(itemChannelView) {
        private val mImageIcon: ImageView = itemChannelView.findViewById(R.id.iv_mine_function_icon)
        private val mTvName: TextView = itemChannelView.findViewById(R.id.tv_mine_function_name)
        private val mTvSubName: TextView = itemChannelView.findViewById(R.id.tv_mine_function_sub_name)

        init {
            itemView.setOnClickListener {
                // absoluteAdapterPosition is read at click time, which gives the holder's current
                // place rather than the place it had when bound.
                onItemClicked(absoluteAdapterPosition)
            }
        }

        fun bind(item: MineFunctionItemBean) {
            GlideLoaderHelper.getInstance().displayImage(itemView.context, item.icon, mImageIcon, false)
            // Titles are parsed as HTML. Both branches set visibility, so a recycled holder never
            // keeps the previous row's state.
            if (!TextUtils.isEmpty(item.title)) {
                mTvName.visibility = View.VISIBLE
                mTvName.text = Html.fromHtml(item.title)
            } else {
                mTvName.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(item.sub_title)) {
                mTvSubName.visibility = View.VISIBLE
                mTvSubName.text = Html.fromHtml(item.sub_title)
            } else {
                mTvSubName.visibility = View.GONE
            }
        }
    }
}
