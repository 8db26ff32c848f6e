/*
 * Binds a list of authors into follow-list rows, each showing an avatar, a nickname, an optional
 * intro and a follow button. submit replaces the whole list and append adds a page at the end. Row
 * taps and follow taps go to the two constructor callbacks, and the follow callback also gets the
 * row position. The caller then reports the new state through updateFollowState, which changes the
 * stored author and rebinds that row. source sets the button label only when an author has no
 * explicit follow flag.
 */
package com.velvotec.club.pindou

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvotec.club.R
import com.velvotec.club.pindou.api.PinDouAuthor
import com.velvotec.club.user.CyUserManager
import com.common.bis.widget.roundimg.RoundedImageView
import com.common.utils.GlideUtils

class PinDouFollowListAdapter(
    private val onItemClick: (PinDouAuthor) -> Unit,
    private val onFollowClick: (PinDouAuthor, Int) -> Unit
) : RecyclerView.Adapter<PinDouFollowListAdapter.ViewHolder>() {

    private val data = mutableListOf<PinDouAuthor>()
    /**
     * Fallback follow state: on FOLLOWING an author with null isFollowing counts as followed, on
     * any other source as not followed.
     */
    var source: PinDouFollowListActivity.Source = PinDouFollowListActivity.Source.FOLLOWERS

    fun submit(list: List<PinDouAuthor>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: List<PinDouAuthor>) {
        val start = data.size
        data.addAll(list)
        // Only the new range is notified, so rows already shown are not rebound; an empty list
        // inserts a zero-length range.
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pindou_follow_user, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // A null or blank nickname falls back to the placeholder name.
        holder.nickname.text = item.nickname.orEmpty().ifBlank { "拼豆用户" }
        val intro = item.intro.orEmpty()
        // The intro is hidden when blank or equal to this placeholder sentence, and the text is
        // cleared so a recycled row cannot keep an earlier intro.
        val showIntro = intro.isNotBlank() && intro != "该作者还未添加任何简介"
        holder.intro.visibility = if (showIntro) View.VISIBLE else View.GONE
        holder.intro.text = if (showIntro) intro else ""
        GlideUtils.loadImage(
            holder.avatar.context,
            item.avatar,
            holder.avatar,
            R.drawable.cy_empty_icon,
            false,
            1
        )
        holder.itemView.setOnClickListener { onItemClick(item) }
        val currentUser = CyUserManager.getCurrentUser()
        // A null id on the author never matches, so with no logged-in user (both sides null)
        // nobody is treated as the current user.
        val isCurrentUser = (item.uuid != null && item.uuid == currentUser?.uuid) ||
            (item.uid != null && item.uid == currentUser?.uid)
        // The button is hidden for the current user and for authors without a uuid, e.g. uuid ""
        // or null gives GONE.
        val canFollow = !isCurrentUser && !item.uuid.isNullOrBlank()
        holder.followButton.visibility = if (canFollow) View.VISIBLE else View.GONE
        // An explicit isFollowing wins over the source, e.g. isFollowing null on FOLLOWERS shows
        // "+ 关注", while false on FOLLOWING also shows "+ 关注".
        val followed = item.isFollowing ?: (source == PinDouFollowListActivity.Source.FOLLOWING)
        holder.followButton.text = if (followed) "已关注" else "+ 关注"
        holder.followButton.setOnClickListener { onFollowClick(item, position) }
    }

    fun updateFollowState(position: Int, following: Boolean) {
        // An out-of-range position leaves the data unchanged.
        data.getOrNull(position)?.apply { isFollowing = following }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: RoundedImageView = itemView.findViewById(R.id.iv_pindou_follow_avatar)
        val nickname: TextView = itemView.findViewById(R.id.tv_pindou_follow_nickname)
        val intro: TextView = itemView.findViewById(R.id.tv_pindou_follow_intro)
        val followButton: TextView = itemView.findViewById(R.id.btn_pindou_follow_user)
    }
}
