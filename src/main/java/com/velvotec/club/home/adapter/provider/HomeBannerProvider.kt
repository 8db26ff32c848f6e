/*
 * Row provider for the multitype list that shows each CyBannerData in a horizontal ViewPager2. A
 * private RecyclerView adapter gives one page per CyBannerItem, each with an optional title and an
 * image loaded through GlideUtils. Binding shows or hides the whole row, and it installs a new
 * page adapter only when the list differs from the one already shown. Page clicks pass the page's
 * item to onItemClick.
 */
package com.velvotec.club.home.adapter.provider

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.home.model.CyBannerData
import com.velvotec.club.home.model.CyBannerItem
import com.common.utils.GlideUtils

/**
 * 首页顶部 Banner：把 [CyBannerData] 的列表放进横向 ViewPager2，点击某页交给 onItemClick。列表为空时整行隐藏。
 */
class HomeBannerProvider(
    private val fragment: Fragment,
    private val onItemClick: (CyBannerItem) -> Unit
) : ItemViewProvider<CyBannerData, HomeBannerProvider.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager: ViewPager2 = itemView.findViewById(R.id.view_pager)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(R.layout.item_cy_fragment_banner, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, model: CyBannerData) {
        // A null list counts as empty.
        val list = model.list.orEmpty()
        if (list.isEmpty()) {
            holder.itemView.visibility = View.GONE
            // The height is set to 0 as well as GONE. A later bind of a non-empty list on the same
            // holder restores both below.
            holder.itemView.layoutParams = holder.itemView.layoutParams?.apply { height = 0 }
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // The holder may have been hidden by an earlier bind, so its height goes back to wrap
        // content.
        holder.itemView.layoutParams = holder.itemView.layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Rebinding the same list keeps the adapter, so the pager stays on its page.
        val current = holder.viewPager.adapter as? BannerAdapter
        // The != check compares lists by content through List.equals, item by item, rather than by
        // reference.
        if (current == null || current.items != list) {
            holder.viewPager.adapter = BannerAdapter(list, onItemClick)
        }
    }

    private class BannerAdapter(
        val items: List<CyBannerItem>,
        private val onItemClick: (CyBannerItem) -> Unit
    ) : RecyclerView.Adapter<BannerAdapter.PageHolder>() {

        /**
         * One page per item with no looping, so paging stops at the first and last banner.
         */
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_main_bannner_vp, parent, false)
            // ViewPager2 pages must fill the pager.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(view)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            // Visibility is set in both branches because page holders are reused, and an earlier
            // page may have hidden the title.
            if (TextUtils.isEmpty(item.title)) {
                holder.title.visibility = View.GONE
            } else {
                holder.title.visibility = View.VISIBLE
                holder.title.text = item.title
            }
            if (!TextUtils.isEmpty(item.image_url)) {
                GlideUtils.loadImageView(holder.image.context, item.image_url, holder.image)
            } else {
                // Clearing the image keeps a reused page from showing the previous banner's
                // picture.
                holder.image.setImageDrawable(null)
            }
            // Each bind replaces the listener, so a click reports the item now at this position.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById(R.id.row_img)
            val title: TextView = itemView.findViewById(R.id.tv_title)
        }
    }
}
