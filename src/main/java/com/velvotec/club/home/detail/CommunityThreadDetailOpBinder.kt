/*
 * Fills the opening-post card at the top of a thread detail page from a CommunityThreadItem.
 * Holder looks up its views once and sets up a horizontal image strip. bind fills the header,
 * tints the card by whether the thread is sage, and then fills the body, image, aa and footer
 * sections in turn. The footer takes one of three states: sage, read-only hint or normal action
 * buttons. The action buttons forward taps with the bound item to the shared
 * CommunityThreadActionCallbacks.
 */
package com.velvotec.club.home.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.views.JkView
import com.velvotec.club.R
import com.velvotec.club.home.adapter.CommunityThreadImageAdapter
import com.velvotec.club.home.adapter.provider.CommunityThreadActionCallbacks
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import com.velvotec.club.home.util.CommunityThreadImagePreview
import com.velvotec.club.home.views.CommunityThreadContentTextView

/** 详情页 OP 区域。 */
object CommunityThreadDetailOpBinder {

    /**
     * Holds one card's view references and image adapter. bind can be called again on the same
     * Holder to show another item.
     */
    class Holder(private val itemView: View) {
        private val cardBgSpecialView =
            itemView.findViewById<JkView>(R.id.card_bg_special_view)
        private val tvUser = itemView.findViewById<TextView>(R.id.tv_detail_op_user)
        private val tvEmotion = itemView.findViewById<TextView>(R.id.tv_detail_op_emotion)
        private val tvCategory = itemView.findViewById<TextView>(R.id.tv_detail_op_category)
        private val sageView = itemView.findViewById<View>(R.id.iv_detail_op_sage)
        private val tvContent =
            itemView.findViewById<CommunityThreadContentTextView>(R.id.tv_detail_op_content)
        private val rvImages = itemView.findViewById<RecyclerView>(R.id.rv_detail_op_images)
        private val tvAa = itemView.findViewById<TextView>(R.id.tv_detail_op_aa)
        private val tvReadonly = itemView.findViewById<TextView>(R.id.tv_detail_op_readonly)
        private val layoutFooter = itemView.findViewById<View>(R.id.layout_detail_op_footer)
        private val tvTime = itemView.findViewById<TextView>(R.id.tv_detail_op_time)
        private val tvUp = itemView.findViewById<TextView>(R.id.tv_detail_op_up)
        private val tvComment = itemView.findViewById<TextView>(R.id.tv_detail_op_comment)
        private val tvStar = itemView.findViewById<TextView>(R.id.tv_detail_op_star)
        private val tvDown = itemView.findViewById<TextView>(R.id.tv_detail_op_down)
        /**
         * One adapter lives for the whole life of the holder. bindImages feeds it new URLs rather
         * than creating another adapter.
         */
        private val imageAdapter = CommunityThreadImageAdapter()

        init {
            rvImages.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            rvImages.adapter = imageAdapter
            // With no item animator, submitting a new URL list plays no change animations.
            rvImages.itemAnimator = null
        }

        fun bind(
            item: CommunityThreadItem,
            callbacks: CommunityThreadActionCallbacks,
            onSage: () -> Unit,
            onDelete: () -> Unit,
            onReport: () -> Unit,
        ) {
            tvUser.text = item.userId
            // A blank emotion, including whitespace only, hides its label entirely.
            if (item.emotion.isBlank()) {
                tvEmotion.visibility = View.GONE
            } else {
                tvEmotion.visibility = View.VISIBLE
                tvEmotion.text = item.emotion
            }
            tvCategory.text = item.category

            // Sage threads get the sage background colour on the card and others get the special
            // card colour. The same type check is repeated in bindReadonlyAndActions.
            val isSage = item.type == CommunityThreadType.SAGE
            cardBgSpecialView.shadowLayoutHelper.setSolidColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isSage) R.color.community_sage_bg else R.color.community_card_special_bg,
                )
            )

            // Each of these four steps touches only its own views and sets their visibility
            // itself.
            bindBody(item)
            bindImages(item)
            bindAa(item)
            bindReadonlyAndActions(item, callbacks)
        }

        private fun bindBody(item: CommunityThreadItem) {
            tvContent.bindListRichText(item.content, item.contentRefs)
        }

        private fun bindImages(item: CommunityThreadItem) {
            // Images show only when the item allows them and has at least one URL. Otherwise the
            // list is hidden and the adapter keeps its previous URLs.
            val show = item.showImages && item.imageUrls.isNotEmpty()
            rvImages.visibility = if (show) View.VISIBLE else View.GONE
            if (!show) return
            imageAdapter.submitUrls(item.imageUrls)
            // The listener is replaced on every bind, so a tap previews this item's URL list
            // starting at the tapped index.
            imageAdapter.setOnImagePreview { index ->
                previewImages(item.imageUrls, index)
            }
        }

        private fun previewImages(urls: List<String>, index: Int) {
            CommunityThreadImagePreview.showFromView(itemView, urls, index)
        }

        private fun bindAa(item: CommunityThreadItem) {
            val art = item.aaArt
            // Null, empty or whitespace-only art hides the view.
            if (art.isNullOrBlank()) {
                tvAa.visibility = View.GONE
                return
            }
            tvAa.visibility = View.VISIBLE
            tvAa.text = item.aaArt
        }

        private fun bindReadonlyAndActions(
            item: CommunityThreadItem,
            callbacks: CommunityThreadActionCallbacks,
        ) {
            // displayTime 为空时回退到 timeAgo
            tvTime.text = item.displayTime.ifBlank { item.timeAgo }

            val isSage = item.type == CommunityThreadType.SAGE
            sageView.visibility = if (isSage) View.VISIBLE else View.GONE

            // Order matters here: a sage thread takes the first branch even if it also has a
            // read-only hint. Sage keeps the footer visible but hides the four action buttons. A
            // non-blank hint shows the hint text and hides the whole footer. Otherwise the footer
            // shows all four actions.
            when {
                isSage -> {
                    tvReadonly.visibility = View.GONE
                    layoutFooter.visibility = View.VISIBLE
                    setActionViewsVisible(false)
                }
                !item.readonlyHint.isNullOrBlank() -> {
                    tvReadonly.visibility = View.VISIBLE
                    tvReadonly.text = item.readonlyHint
                    layoutFooter.visibility = View.GONE
                }
                else -> {
                    tvReadonly.visibility = View.GONE
                    layoutFooter.visibility = View.VISIBLE
                    setActionViewsVisible(true)
                    // Each action shows its count. It uses the selected icon and primary text
                    // colour when its highlight flag is set, and the normal icon and muted colour
                    // otherwise.
                    bindAction(
                        tvUp,
                        item.upvote,
                        item.highlightUpvote,
                        R.drawable.icon_home_liked_n,
                        R.drawable.icon_home_liked_s,
                    )
                    bindAction(
                        tvComment,
                        item.replyCount,
                        item.highlightReplied,
                        R.drawable.icon_home_comment,
                        R.drawable.icon_home_commented,
                    )
                    bindAction(
                        tvStar,
                        item.favorite,
                        item.highlightFavorite,
                        R.drawable.icon_home_mark,
                        R.drawable.icon_home_marked,
                    )
                    bindAction(
                        tvDown,
                        item.downvote,
                        item.highlightDownvote,
                        R.drawable.icon_home_unliked_n,
                        R.drawable.icon_home_unliked_s,
                    )
                    // Click handlers are set only in this branch, where the buttons are visible.
                    // Each callback is optional, so a missing one makes the tap do nothing.
                    tvUp.setOnClickListener { callbacks.onLike?.invoke(item) }
                    tvComment.setOnClickListener { callbacks.onComment?.invoke(item) }
                    tvStar.setOnClickListener { callbacks.onFavorite?.invoke(item) }
                    tvDown.setOnClickListener { callbacks.onUnlike?.invoke(item) }
                }
            }
        }

        /**
         * Shows or hides all four action buttons together.
         */
        private fun setActionViewsVisible(visible: Boolean) {
            val vis = if (visible) View.VISIBLE else View.GONE
            tvUp.visibility = vis
            tvComment.visibility = vis
            tvStar.visibility = vis
            tvDown.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Writes the count as plain decimal text and sets the icon as the left compound drawable
         * at its intrinsic size, with 0 leaving the other three sides empty. Example: count 12
         * with highlighted true shows "12", the selected icon and the primary text colour.
         */
        private fun bindAction(
            view: TextView,
            count: Int,
            highlighted: Boolean,
            normalIcon: Int,
            selectedIcon: Int,
        ) {
            val ctx: Context = itemView.context
            view.text = count.toString()
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (highlighted) selectedIcon else normalIcon,
                0,
                0,
                0,
            )
            val color = if (highlighted) R.color.community_text_primary else R.color.community_text_muted
            view.setTextColor(ContextCompat.getColor(ctx, color))
        }
    }
}
