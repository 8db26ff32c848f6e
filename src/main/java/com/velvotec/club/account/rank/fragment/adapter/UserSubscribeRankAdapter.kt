/*
 * Binds rows of a subscriber ranking list, where a row's rank comes only from its place in the
 * list. convert asks getRankDataByPosition for a medal icon and a text color. It shows the icon
 * for the first three rows and "NO.n" text for the rest. It loads the avatar as a circle with
 * Glide, falling back to a default image. Taps go to onItemClickListener with the row's current
 * position.
 */
package com.velvotec.club.account.rank.fragment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.api.model.subscribe.response.SubscribeUserItem

class UserSubscribeRankAdapter(data: MutableList<SubscribeUserItem>? = null) :
    BaseQuickAdapter<SubscribeUserItem, BaseViewHolder>(R.layout.item_account_subscribe_rank, data) {

    // 点击事件回调，第二个参数为当前 item 的位置（position）
    var onItemClickListener: ((SubscribeUserItem, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: SubscribeUserItem?) {
        item ?: return
        helper.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it reflects
            // any moves since then. Taps that report NO_POSITION are dropped.
            val position = helper.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(item, position)
            }
        }

        // For example, layout position 4 shows "NO.5".
        val rankPosition = helper.layoutPosition // 从0开始计数
        val ivRankIcon = helper.getView<ImageView>(R.id.iv_account_rank_icon)
        val tvRankText = helper.getView<TextView>(R.id.tv_account_rank_text)
        val ivAvatar = helper.getView<ImageView>(R.id.iv_account_rank_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_account_rank_name)
        val ivCreator = helper.getView<ImageView>(R.id.iv_account_rank_creator)

        val displayRank = rankPosition + 1
        val (iconResId, textColor) = getRankDataByPosition(rankPosition)

        // For ranks one to three the returned color goes unused, because the text view stays
        // hidden.
        if (iconResId != null) {
            ivRankIcon.visibility = View.VISIBLE
            tvRankText.visibility = View.GONE
            ivRankIcon.setImageResource(iconResId)
        } else {
            ivRankIcon.visibility = View.GONE
            tvRankText.visibility = View.VISIBLE
            tvRankText.text = "NO.$displayRank"
            tvRankText.setTextColor(ContextCompat.getColor(tvRankText.context, textColor))
        }

        item.subscriber?.avatar?.let {
            Glide.with(ivAvatar.context)
                .load(item.subscriber?.avatar)
                .circleCrop()
                .placeholder(R.drawable.generic_avatar_default) // 占位图
                .error(R.drawable.generic_avatar_default) // 错误图
                .into(ivAvatar)
        } ?: run {
            // Clearing cancels any load still running for a recycled view, so it cannot later
            // replace the default avatar.
            Glide.with(ivAvatar.context).clear(ivAvatar)
            ivAvatar.setImageResource(R.drawable.generic_avatar_default)
        }

        tvName.text = item.subscriber?.nickname
        // Both branches set visibility, so a recycled row never keeps the creator badge from an
        // earlier item.
        ivCreator.visibility = if (item.subscriber?.isCreator == true) View.VISIBLE else View.GONE
    }

    // 前三名使用图标，其余显示文字排名
    private fun getRankDataByPosition(position: Int): Pair<Int?, Int> = when (position) {
        // The null icon is the only case where convert falls back to text.
        0 -> Pair(R.drawable.cy_subscribe_rank_icon_1, R.color.rank_list_number_one_color)
        1 -> Pair(R.drawable.cy_subscribe_rank_icon_2, R.color.rank_list_number_two_color)
        2 -> Pair(R.drawable.cy_subscribe_rank_icon_3, R.color.rank_list_number_three_color)
        else -> Pair(null, R.color.rank_list_number_default_color)
    }
}
