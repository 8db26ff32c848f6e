/*
 * Lists user search results, each with an avatar, a name, an optional intro and a follow button,
 * kept in a private copy that submitList replaces wholesale. Row clicks and follow clicks go to
 * the two callbacks passed at construction. After a follow request, the caller reports the outcome
 * through updateFollowState, which edits the stored item and redraws only that row.
 */
package com.velvotec.club.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.api.model.user.response.SearchUserItem
import com.velvotec.club.user.CyUserManager
import com.common.bis.widget.roundimg.RoundedImageView
import com.common.utils.GlideUtils

class SearchUserAdapter(
    private val context: Context,
    private val onItemClick: (SearchUserItem) -> Unit,
    private val onFollowClick: (SearchUserItem, Int) -> Unit
) : RecyclerView.Adapter<SearchUserAdapter.ViewHolder>() {

    private val data = mutableListOf<SearchUserItem>()

    fun submitList(list: List<SearchUserItem>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: RoundedImageView = itemView.findViewById(R.id.iv_user_avatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tv_user_nickname)
        val tvIntro: TextView = itemView.findViewById(R.id.tv_user_intro)
        val followButton: TextView = itemView.findViewById(R.id.btn_user_follow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // Without a nickname, the row shows a fixed prefix followed by the uid.
        holder.tvNickname.text = item.nickname ?: "用户${item.uid}"

        // 显示简介（默认简介不显示）
        val intro = item.intro.orEmpty()
        val showIntro = intro.isNotBlank() && intro != "该作者还未添加任何简介"
        holder.tvIntro.visibility = if (showIntro) View.VISIBLE else View.GONE
        holder.tvIntro.text = intro.takeIf { showIntro } ?: ""

        GlideUtils.loadImage(context, item.avatar, holder.ivAvatar, R.drawable.cy_empty_icon, false, 1)

        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

        // 关注按钮 - 隐藏自己的关注按钮
        val currentUser = CyUserManager.currentUser
        // A row counts as the signed-in user's own when either the uuid or the uid matches. A null
        // id on the row never matches, and neither does anything when there is no current user.
        val isOwnAccount = (item.uuid != null && item.uuid == currentUser?.uuid) ||
                          (item.uid != null && item.uid == currentUser?.uid)

        // 当没有UUID或是自己的账号时隐藏关注按钮
        val shouldShowFollowButton = !isOwnAccount && !item.uuid.isNullOrBlank()
        holder.followButton.visibility = if (shouldShowFollowButton) View.VISIBLE else View.GONE

        // Only an explicit true shows the followed label; false and null both show the follow
        // prompt.
        holder.followButton.text = if (item.isFollowing == true) "已关注" else "+ 关注"

        holder.followButton.setOnClickListener {
            // The position is the one captured at bind time, and it is what updateFollowState
            // later expects back.
            onFollowClick(item, position)
        }
    }

    fun updateFollowState(position: Int, following: Boolean) {
        // An out-of-range position changes no item but still asks RecyclerView to redraw that
        // position.
        data.getOrNull(position)?.isFollowing = following
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = data.size
}
