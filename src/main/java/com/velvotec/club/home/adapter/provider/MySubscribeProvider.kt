/*
 * Renders a home-feed block of subscribed posts as a horizontal strip of cards, in the same way as
 * the ranking block. onBindViewHolder copies the list from CySubscribeData and toggles the strip,
 * the "more" group and the empty view. Only for a non-empty list does it wire the "more" click and
 * build a new inner adapter that carries the item callback. Each card is a fixed fraction of the
 * screen width and shows the first image, the title, the content, the avatar and the nickname, and
 * it collapses any of these that is empty. The companion also holds a helper that puts zero-width
 * spaces between the characters of a string.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.common.decoration.HorizontalSpacingItemDecoration
import com.velvotec.club.home.model.CySubscribeData
import com.velvotec.club.home.model.SubscribeModel
import com.common.bis.widget.roundimg.RoundedImageView
import com.common.utils.DipUtils
import com.common.utils.GlideUtils

class MySubscribeProvider(
    private val fragment: Fragment,
    val onMoreClick: (() -> Unit)?,
    val onItemClick: ((subscribeModel: SubscribeModel) -> Unit)? = null,
) : ItemViewProvider<CySubscribeData, MySubscribeProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cy_fragment_subscribe, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, model: CySubscribeData) {
        // A null model.list becomes an empty copy, which selects the empty-view branch below.
        val list = ArrayList<SubscribeModel>().apply {
            model.list?.let {
                addAll(it)
            }
        }
        val isNotEmpty = list.isNotEmpty()
        holder.recyclerView.isVisible = isNotEmpty
        holder.emptyView.isVisible = !isNotEmpty
        holder.moreGroup.isVisible = isNotEmpty
        if (!isNotEmpty) return

        // The "more" listener is set only on the non-empty path; on the empty path the group that
        // holds it has just been hidden.
        holder.moreView.setOnClickListener {
            onMoreClick?.invoke()
        }
        // The callback is passed in explicitly, and the inner adapter's parameter of the same name
        // shadows the provider's property.
        val adapter = BannerRecyclerAdapter(fragment.requireContext(), list, onItemClick)
        holder.recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false).also {
            it.initialPrefetchItemCount = 5
        }
        holder.recyclerView.adapter = adapter
        holder.recyclerView.clipToPadding = false
        holder.recyclerView.clipChildren = false
        // Removing the decoration left by an earlier bind keeps the spacing at a single 8-unit
        // decoration however often the holder is reused.
        if (holder.recyclerView.itemDecorationCount > 0) {
            holder.recyclerView.removeItemDecorationAt(0)
        }
        val decoration = HorizontalSpacingItemDecoration(8)
        holder.recyclerView.addItemDecoration(decoration)
    }

    private inner class BannerRecyclerAdapter(
        private val context: Context,
        private val bannerList: List<SubscribeModel>,
        val onItemClick: ((subscribeModel: SubscribeModel) -> Unit)? = null
    ) : RecyclerView.Adapter<BannerRecyclerAdapter.BannerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.row_cy_frag_subscribe_item, parent, false)
            // On a 1080 px screen, 1080 * 0.53333336 = 576.00003, which truncates to 576 px.
            val itemWidth = (DipUtils.getScreenWidth(context) * ITEM_WIDTH_RATIO).toInt()
            view.layoutParams.width = itemWidth
            return BannerViewHolder(view).apply {
                // The cover gets the same width as the card so it spans the card; both widths are
                // fixed once per created holder, not on each bind.
                imageView.layoutParams.width = itemWidth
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

        inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView = itemView.findViewById<ImageView>(R.id.row_img)
            val titleView = itemView.findViewById<TextView>(R.id.tv_title)
            val detailView = itemView.findViewById<TextView>(R.id.tv_detail)
            val userAvatarView = itemView.findViewById<RoundedImageView>(R.id.user_avatar_view)
            val userNameView = itemView.findViewById<TextView>(R.id.tv_user_name)

            fun bind(bannerItem: SubscribeModel) {
                // 设置封面
                val imgUrl = bannerItem.images?.getOrNull(0)
                if (!TextUtils.isEmpty(imgUrl)) {
                    imageView.isVisible = true
                    GlideUtils.loadImageView(context, imgUrl, imageView)
                } else {
                    imageView.isVisible = false
                }

                // 标题
                val title = bannerItem.title
                // With a title, the detail stays on one line; without one it may use two, and both
                // cases end in an ellipsis.
                if (!TextUtils.isEmpty(title)) {
                    titleView.isVisible = true
                    titleView.text = title
                    detailView.maxLines = 1
                    detailView.ellipsize = TextUtils.TruncateAt.END
                } else {
                    titleView.isVisible = false
                    detailView.maxLines = 2
                    detailView.ellipsize = TextUtils.TruncateAt.END
                }

                // 详情
                val detail = bannerItem.content
                if (!TextUtils.isEmpty(detail)) {
                    detailView.isVisible = true
                    detailView.text = detail
                } else {
                    detailView.isVisible = false
                }

                // 设置用户头像
                val userAvatar = bannerItem.user?.avatar
                if (!TextUtils.isEmpty(userAvatar)) {
                    userAvatarView.isVisible = true
                    GlideUtils.loadImageView(context, userAvatar, userAvatarView)
                } else {
                    userAvatarView.isVisible = false
                }

                // 设置用户名称
                val userName = bannerItem.user?.nickname
                if (!TextUtils.isEmpty(userName)) {
                    userNameView.isVisible = true
                    userNameView.text = userName
                } else {
                    userNameView.isVisible = false
                }
                // The listener is replaced on each bind, so a tap always reports the item now
                // bound to this card.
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

    companion object {
        const val ITEM_WIDTH_RATIO = 0.53333336f

        /**
         * 启用长文本自动换行，并在非最后一个字后添加零宽空格支持换行
         */
        fun enableCharWrapping(text: String?): String? {
            // Null or empty input is returned unchanged, so null stays null.
            if (text.isNullOrEmpty()) return text
            // 使用正则表达式在每一个非最后字符后插入零宽空格
            return text.replace(Regex(".(?!\$)")) {
                it.value + "\u200B" // 零宽空格，实际字符+零宽空格
            }
        }
    }
}
