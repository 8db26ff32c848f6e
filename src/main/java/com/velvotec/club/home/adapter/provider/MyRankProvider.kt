/*
 * Renders a home-feed block of ranking entries as a horizontally scrolling strip of cards inside a
 * multitype list. onBindViewHolder copies the list from CyRankData and either shows the empty view
 * or builds a new inner adapter over that copy. Each inner card takes its width from the screen
 * width, shows the creator's avatar, name and intro, and hands the whole RankModel and a narrower
 * width to a marquee view. Taps leave through the two optional callbacks: one for the "more"
 * control and one that carries the tapped RankModel.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.business.views.marquee.CySuperHMarqueeView
import com.velvotec.club.R
import com.velvotec.club.common.decoration.HorizontalSpacingItemDecoration
import com.velvotec.club.home.model.CyRankData
import com.velvotec.club.subscribe.rank.model.RankModel
import com.common.bis.widget.roundimg.RoundedImageView
import com.common.utils.DipUtils
import com.common.utils.GlideUtils

class MyRankProvider(
    private val fragment: Fragment,
    val onMoreClick: (() -> Unit)?,
    val onItemClick: ((rankModel: RankModel) -> Unit)?
) : ItemViewProvider<CyRankData, MyRankProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cy_fragment_rank, parent, false)
    )

    /**
     * Runs each time a recycled outer holder is rebound, so it replaces the layout manager and
     * adapter rather than updating the old ones.
     */
    override fun onBindViewHolder(holder: Holder, model: CyRankData) {
        holder.moreView.setOnClickListener {
            onMoreClick?.invoke()
        }
        // Copying into a new list makes a null model.list read as empty; the inner adapter then
        // holds this copy, not the model's own list.
        val list = ArrayList<RankModel>().apply {
            model.list?.let {
                addAll(it)
            }
        }
        val isNotEmpty = list.isNotEmpty()
        holder.recyclerView.isVisible = isNotEmpty
        holder.emptyView.isVisible = !isNotEmpty
        holder.moreGroup.isVisible = isNotEmpty
        // On an empty list the previous inner adapter stays attached, but the strip showing it has
        // just been hidden.
        if (!isNotEmpty) return

        val adapter = BannerRecyclerAdapter(fragment.requireContext(), list, holder.recyclerView)
        holder.recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false).also {
            it.initialPrefetchItemCount = 6
        }
        holder.recyclerView.adapter = adapter
        holder.recyclerView.clipToPadding = false
        holder.recyclerView.clipChildren = false
        // Only one decoration is expected here, so removing the one left by an earlier bind keeps
        // the 8-unit spacing from stacking up on every reuse of the holder.
        if (holder.recyclerView.itemDecorationCount > 0) {
            holder.recyclerView.removeItemDecorationAt(0)
        }
        val decoration = HorizontalSpacingItemDecoration(8)
        holder.recyclerView.addItemDecoration(decoration)
    }

    private inner class BannerRecyclerAdapter(
        private val context: Context,
        private val bannerList: List<RankModel>,
        val parentContainer: RecyclerView
    ) : RecyclerView.Adapter<BannerRecyclerAdapter.BannerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.row_cy_frag_rank_item, parent, false)
            // Each card is 42% of the screen width, so a 1080 px screen gives 453.6, truncated to
            // 453 px.
            val contentWidth = (DipUtils.getScreenWidth(context) * 0.42f).toInt()
            // This margin is taken off the card width for the marquee: if dpToPx(10) returns 30,
            // the holder gets 453 - 60 = 393.
            val itemMargin = (DipUtils.dpToPx(10) * 2)
            view.layoutParams?.apply {
                width = contentWidth
                view.layoutParams = this
            }
            return BannerViewHolder(view, contentWidth - itemMargin).apply {
                // The marquee is given the outer horizontal RecyclerView once, when the holder is
                // created, not on each bind.
                superHView?.setParentView(parentContainer)
            }
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            if (position < bannerList.size) {
                holder.bind(bannerList[position])
            }
        }

        override fun getItemCount(): Int {
            return bannerList.size
        }

        inner class BannerViewHolder(itemView: View, val contentWidth: Int) : RecyclerView.ViewHolder(itemView) {
            val detailView = itemView.findViewById<TextView>(R.id.tv_detail)
            val userAvatarView = itemView.findViewById<RoundedImageView>(R.id.user_avatar_view)
            val userNameView = itemView.findViewById<TextView>(R.id.tv_user_name)
            val superHView = itemView.findViewById<CySuperHMarqueeView>(R.id.super_h_view)

            /**
             * Each field is set again on every bind, and a view is hidden when its value is null
             * or empty, so a recycled card never keeps an earlier entry's avatar or name.
             */
            fun bind(bannerItem: RankModel) {
                // 设置用户头像
                val userAvatar = bannerItem.creator?.avatar
                if (!TextUtils.isEmpty(userAvatar)) {
                    userAvatarView?.isVisible = true
                    GlideUtils.loadImageView(context, userAvatar, userAvatarView)
                } else {
                    userAvatarView?.isVisible = false
                }
                // 设置用户名称
                val userName = bannerItem.creator?.nickname
                if (!TextUtils.isEmpty(userName)) {
                    userNameView?.isVisible = true
                    userNameView?.text = userName
                } else {
                    userNameView?.isVisible = false
                }
                // 滚动列表
                superHView?.setData(bannerItem, contentWidth)
                // 作者简介
                detailView?.text = bannerItem.creator?.intro.let {
                    if (it.isNullOrEmpty()) "该作者还未添加任何简介" else it
                }
                itemView.setOnClickListener {
                    onItemClick?.invoke(bannerItem)
                }
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val moreView: View = itemView.findViewById(R.id.more_view)
        val moreGroup: View = itemView.findViewById(R.id.more_group)
        val emptyView: View = itemView.findViewById(R.id.empty_view)
    }
}
