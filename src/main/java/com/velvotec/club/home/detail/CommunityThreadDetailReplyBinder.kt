/*
 * Binds one reply in a thread's detail list onto its item view. The Holder looks up its child
 * views once and sets up a horizontal image list with its own adapter. `bind` then fills in the
 * user label, an optional quote header, the rich-text body, images, an optional art block, the
 * time, and the up and down counters. `bind` shows or hides each optional section on every call,
 * so a recycled view does not keep an earlier reply's layout. Taps are passed out through
 * callbacks that take the reply id. The quote header opens the detail screen for the given thread
 * id.
 */
package com.velvotec.club.home.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.home.CommunityThreadDetailActivity
import com.velvotec.club.home.adapter.CommunityThreadImageAdapter
import com.velvotec.club.home.model.CommunityReplyItem
import com.velvotec.club.home.util.CommunityThreadImagePreview
import com.velvotec.club.home.views.CommunityThreadContentTextView

/**
 * 帖子详情页回复楼层绑定：引用头、正文、图片、AA、时间与顶踩。
 */
object CommunityThreadDetailReplyBinder {

    /**
     * One Holder wraps one item view. The child views are resolved once here, not on every bind.
     */
    class Holder(private val itemView: View) {
        private val tvUser: TextView = itemView.findViewById(R.id.tv_detail_reply_user)
        private val tvRef: TextView = itemView.findViewById(R.id.tv_detail_reply_ref)
        private val tvContent: CommunityThreadContentTextView = itemView.findViewById(R.id.tv_detail_reply_content)
        private val rvImages: RecyclerView = itemView.findViewById(R.id.rv_detail_reply_images)
        private val layoutAa: View = itemView.findViewById(R.id.layout_detail_reply_aa)
        private val tvAa: TextView = itemView.findViewById(R.id.tv_detail_reply_aa)
        private val tvAaUpload: TextView = itemView.findViewById(R.id.tv_detail_reply_aa_upload)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_detail_reply_time)
        private val tvUp: TextView = itemView.findViewById(R.id.tv_action_up)
        private val tvDown: TextView = itemView.findViewById(R.id.tv_action_down)

        /**
         * The same adapter serves every reply this holder shows. `submitUrls` swaps in the current
         * reply's list.
         */
        private val imageAdapter = CommunityThreadImageAdapter()

        init {
            rvImages.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            rvImages.adapter = imageAdapter
            // Turning off item animations stops the image row from animating each time its urls
            // are resubmitted on rebind.
            rvImages.itemAnimator = null
        }

        fun bind(
            item: CommunityReplyItem,
            threadId: Long,
            onDeleteReply: (Long) -> Unit,
            onLikeReply: (Long) -> Unit,
            onUnlikeReply: (Long) -> Unit,
        ) {
            tvUser.text = item.userLabel
            bindQuoteHeaderRef(item, threadId)

            bindReplyContent(item)
            bindImages(item)
            bindAa(item)

            // A non-blank `displayTime` wins. Otherwise `timeAgo` is wrapped in brackets, so "5m"
            // becomes "[5m]". If both are blank, the text is cleared.
            tvTime.text = item.displayTime.ifBlank {
                item.timeAgo.takeIf { it.isNotBlank() }?.let { "[$it]" } ?: ""
            }

            bindAction(tvUp, item.likeCount, item.isLiked, R.drawable.icon_home_liked_n, R.drawable.icon_home_liked_s)
            bindAction(tvDown, item.unlikeCount, item.isUnliked, R.drawable.icon_home_unliked_n, R.drawable.icon_home_unliked_s)
            // Listeners are reassigned on every bind, so a recycled view reports the id of the
            // reply it now shows.
            tvUp.setOnClickListener { onLikeReply(item.id) }
            tvDown.setOnClickListener { onUnlikeReply(item.id) }
        }

        private fun bindQuoteHeaderRef(item: CommunityReplyItem, threadId: Long) {
            val refLabel = item.refDisplayLabel
            // A blank label also drops the click listener, so a hidden header left over from an
            // earlier reply cannot open a thread.
            if (refLabel.isBlank()) {
                tvRef.visibility = View.GONE
                tvRef.setOnClickListener(null)
                return
            }
            tvRef.visibility = View.VISIBLE
            tvRef.text = refLabel
            // The target is the `threadId` passed to `bind`, not any id taken from the reply
            // itself.
            tvRef.setOnClickListener {
                val ctx = itemView.context
                CommunityThreadDetailActivity.enter(ctx, threadId)
            }
        }

        private fun bindReplyContent(item: CommunityReplyItem) {
            tvContent.bindListRichText(item.bodyContentText(), item.inlineContentRefs())
        }

        private fun bindImages(item: CommunityReplyItem) {
            val hasImages = item.imageUrls.isNotEmpty()
            rvImages.visibility = if (hasImages) View.VISIBLE else View.GONE
            // With no images, the list is only hidden. The adapter keeps its previous urls until
            // the next reply that has images.
            if (!hasImages) return
            imageAdapter.submitUrls(item.imageUrls)
            // The preview callback is replaced together with the urls, so a tapped index points
            // into the current reply's list.
            imageAdapter.setOnImagePreview { index ->
                previewImages(item.imageUrls, index)
            }
        }

        private fun previewImages(urls: List<String>, index: Int) {
            CommunityThreadImagePreview.showFromView(itemView, urls, index)
        }

        private fun bindAa(item: CommunityReplyItem) {
            if (item.aaArt.isNullOrBlank()) {
                layoutAa.visibility = View.GONE
                return
            }
            layoutAa.visibility = View.VISIBLE
            tvAa.text = item.aaArt
            // The upload label sits inside the art block, so it can only appear when art text is
            // present.
            if (item.aaUploadLabel.isNullOrBlank()) {
                tvAaUpload.visibility = View.GONE
            } else {
                tvAaUpload.visibility = View.VISIBLE
                tvAaUpload.text = item.aaUploadLabel
            }
        }

        /**
         * Writes the count as text and picks icon and text color from `highlighted`. For example,
         * count 12 with `highlighted` true shows "12" with the selected icon in the primary color;
         * false gives the normal icon in the muted color.
         */
        private fun bindAction(
            view: TextView,
            count: Int,
            highlighted: Boolean,
            normalIcon: Int,
            selectedIcon: Int,
        ) {
            val ctx = itemView.context
            view.text = count.toString()
            // The zeros leave the top, right and bottom drawables empty. Only the left icon is
            // set.
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (highlighted) selectedIcon else normalIcon,
                0,
                0,
                0,
            )
            view.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    ctx,
                    if (highlighted) R.color.community_text_primary else R.color.community_text_muted,
                ),
            )
        }
    }
}
