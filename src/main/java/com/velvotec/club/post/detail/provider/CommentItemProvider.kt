/*
 * Supplies rows for CommentItem values to a multitype list adapter: onCreateViewHolder inflates
 * the parent-comment layout into a Holder, and onBindViewHolder passes each item to that holder to
 * fill its CommentItemView.
 */
package com.velvotec.club.post.detail.provider

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.post.detail.views.CommentItemView

class CommentItemProvider(
    private val parentCall: Activity,
    val onItemClick: ((CommentItem) -> Unit)? = null,
) :
    ItemViewProvider<CommentItem, CommentItemProvider.Holder>() {

    /**
     * Inflates from the parent's context with attachToRoot false, because RecyclerView adds the
     * row view itself, and a view that already has a parent cannot be added again.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment_parent, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, data: CommentItem) {
        holder.fillData(data)
    }

    /**
     * Declared inner, so each holder can reach the provider's Activity and click callback.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var data: CommentItem? = null
        var itemView: View = itemView

        val commentItemView: CommentItemView = itemView.findViewById(R.id.view_comment_item)

        val repliesRecycler: RecyclerView = this.itemView.findViewById(R.id.rv_comment_replies)

        /**
         * Keeps the latest item, replacing the previous one when RecyclerView reuses this holder,
         * then binds it to the comment view.
         */
        fun fillData(data: CommentItem) {
            this.data = data
            this.data?.let {
                commentItemView.bindCommentItem(it)
                it.replyCount?.toInt()
            }
        }
    }
}
