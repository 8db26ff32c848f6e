/*
 * Binds community thread items to list rows through a multitype ItemViewProvider.
 * onCreateViewHolder inflates a row and wraps it in a Holder, and onBindViewHolder calls
 * Holder.bind and then sets or clears the row's navigation click. Holder.bind fills the text, the
 * shortened content, the image strip and the action counts, and picks one of three footer states
 * from the item's type and read-only hint. The image strip's tap listener gets the same navigation
 * lambda as the whole row, so a tap on the images also calls onItemClick.
 */
package com.velvotec.club.home.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.business.views.JkView
import com.velvotec.club.R
import com.velvotec.club.home.adapter.CommunityThreadImageAdapter
import com.velvotec.club.home.adapter.CommunityThreadImageTapListener
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import com.velvotec.club.home.util.CommunityThreadImagePreview
import com.velvotec.club.home.views.CommunityThreadContentTextView

/**
 * 帖子列表 Provider
 *
 * @param fragment 宿主 Fragment（图片预览）
 * @param onItemClick 卡片点击跳转详情；不传则不在整行监听点击
 * @param actionCallbacks 行内点赞 / 评论 / 收藏 / 踩
 */
class CommunityThreadProvider(
    private val fragment: Fragment,
    private val onItemClick: ((CommunityThreadItem) -> Unit)? = null,
    private val actionCallbacks: CommunityThreadActionCallbacks = CommunityThreadActionCallbacks()
) : ItemViewProvider<CommunityThreadItem, CommunityThreadProvider.Holder>() {

    companion object {
        /**
         * bindContent cuts longer content to this many characters and then appends the suffix
         * below, so the shown text can be up to 204 characters.
         */
        private const val LIST_CONTENT_MAX_LENGTH = 200
        private const val LIST_CONTENT_ELLIPSIS = "...."
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(R.layout.item_community_thread, parent, false)
        return Holder(view, fragment)
    }

    /**
     * The row click and the image-strip tap share one lambda that captures this bind's model, so a
     * recycled holder navigates to the item it now shows.
     */
    override fun onBindViewHolder(holder: Holder, model: CommunityThreadItem) {
        holder.bind(model, actionCallbacks)
        if (onItemClick != null) {
            val navigate = { onItemClick.invoke(model) }
            holder.itemView.setOnClickListener { navigate() }
            holder.bindImageAreaClick(navigate)
        } else {
            // Both listeners are reset here so a holder never keeps a listener from an earlier
            // bind.
            holder.itemView.setOnClickListener(null)
            holder.bindImageAreaClick(null)
        }
    }

    /**
     * 帖子列表行
     */
    class Holder(itemView: View, private val hostFragment: Fragment) : RecyclerView.ViewHolder(itemView) {

        private val cardBgSpecialView: JkView = itemView.findViewById(R.id.card_bg_special_view)
        private val tvUser: TextView = itemView.findViewById(R.id.tv_thread_user)
        private val tvEmotion: TextView = itemView.findViewById(R.id.tv_thread_emotion)
        private val tvCategory: TextView = itemView.findViewById(R.id.tv_thread_category)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_thread_time)
        private val sageView: View = itemView.findViewById(R.id.iv_thread_sage)
        private val tvContent: CommunityThreadContentTextView = itemView.findViewById(R.id.tv_thread_content)
        private val rvImages: RecyclerView = itemView.findViewById(R.id.rv_thread_images)
        /**
         * Each holder owns one image adapter, and every bind feeds it new URLs instead of creating
         * a new adapter.
         */
        private val imageAdapter = CommunityThreadImageAdapter()
        private val tvAa: TextView = itemView.findViewById(R.id.tv_thread_aa)
        private val tvReadonly: TextView = itemView.findViewById(R.id.tv_thread_readonly)
        private val layoutActions: View = itemView.findViewById(R.id.layout_thread_actions)
        private val tvUp: TextView = itemView.findViewById(R.id.tv_action_up)
        private val tvComment: TextView = itemView.findViewById(R.id.tv_action_comment)
        private val tvStar: TextView = itemView.findViewById(R.id.tv_action_star)
        private val tvDown: TextView = itemView.findViewById(R.id.tv_action_down)
        /**
         * The listener is attached once in init, and its tap action is replaced on each bind
         * through bindImageAreaClick.
         */
        private val imageTapListener = CommunityThreadImageTapListener(rvImages)

        init {
            rvImages.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvImages.adapter = imageAdapter
            // With no item animator, resubmitting a URL list on rebind doesn't play change
            // animations.
            rvImages.itemAnimator = null
            rvImages.addOnItemTouchListener(imageTapListener)
        }

        /**
         * Every view state is written on each call because holders are recycled, so a branch that
         * skipped a view would leave the previous item's state on screen.
         */
        fun bind(item: CommunityThreadItem, callbacks: CommunityThreadActionCallbacks = CommunityThreadActionCallbacks()) {
            tvUser.text = item.userId.toString()
            if (item.emotion.isBlank()) {
                tvEmotion.visibility = View.GONE
            } else {
                tvEmotion.visibility = View.VISIBLE
                tvEmotion.text = item.emotion
            }
            tvCategory.text = item.category
            tvTime.text = item.timeAgo

            bindContent(item)
            bindImages(item)

            // aaArt is nullable, and both null and blank hide the view.
            if (item.aaArt.isNullOrBlank()) {
                tvAa.visibility = View.GONE
            } else {
                tvAa.visibility = View.VISIBLE
                tvAa.text = item.aaArt
            }

            val isSage = item.type == CommunityThreadType.SAGE
            cardBgSpecialView.shadowLayoutHelper.setSolidColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isSage) R.color.community_sage_bg else R.color.community_card_special_bg
                )
            )
            sageView.visibility = if (isSage) View.VISIBLE else View.GONE

            // Footer states: a SAGE item keeps the actions layout visible but hides all four
            // buttons, a non-blank read-only hint replaces the whole actions layout, and any other
            // item shows counts, highlight icons and click listeners.
            if (isSage) {
                tvReadonly.visibility = View.GONE
                layoutActions.visibility = View.VISIBLE
                setActionViewsVisible(false)
            } else if (!item.readonlyHint.isNullOrBlank()) {
                tvReadonly.visibility = View.VISIBLE
                tvReadonly.text = item.readonlyHint
                layoutActions.visibility = View.GONE
            } else {
                tvReadonly.visibility = View.GONE
                layoutActions.visibility = View.VISIBLE
                setActionViewsVisible(true)
                bindAction(tvUp, item.upvote, item.highlightUpvote, R.drawable.icon_home_liked_n, R.drawable.icon_home_liked_s)
                bindAction(tvComment, item.replyCount, item.highlightReplied, R.drawable.icon_home_comment, R.drawable.icon_home_commented)
                bindAction(tvStar, item.favorite, item.highlightFavorite, R.drawable.icon_home_mark, R.drawable.icon_home_marked)
                bindAction(tvDown, item.downvote, item.highlightDownvote, R.drawable.icon_home_unliked_n, R.drawable.icon_home_unliked_s)
                // The listeners are recreated on each bind so the callbacks receive the item
                // currently shown.
                bindActionClicks(item, callbacks)
            }
        }

        private fun setActionViewsVisible(visible: Boolean) {
            tvUp.visibility = if (visible) View.VISIBLE else View.GONE
            tvComment.visibility = if (visible) View.VISIBLE else View.GONE
            tvStar.visibility = if (visible) View.VISIBLE else View.GONE
            tvDown.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun bindContent(item: CommunityThreadItem) {
            // Example: 250-character content becomes its first 200 characters plus "....", 204 in
            // total, while content of exactly 200 characters is left unchanged.
            val raw = if (item.content.length > LIST_CONTENT_MAX_LENGTH) {
                item.content.take(LIST_CONTENT_MAX_LENGTH) + LIST_CONTENT_ELLIPSIS
            } else {
                item.content
            }
            tvContent.bindListRichText(raw, item.contentRefs)
        }

        private fun bindActionClicks(item: CommunityThreadItem, callbacks: CommunityThreadActionCallbacks) {
            tvUp.setOnClickListener { callbacks.onLike?.invoke(item) }
            tvComment.setOnClickListener { callbacks.onComment?.invoke(item) }
            tvStar.setOnClickListener { callbacks.onFavorite?.invoke(item) }
            tvDown.setOnClickListener { callbacks.onUnlike?.invoke(item) }
        }

        private fun bindImages(item: CommunityThreadItem) {
            // The strip shows only when the flag is set and the URL list is non-empty; otherwise
            // it returns early, and the adapter keeps its old URLs behind the hidden view.
            val show = item.showImages && item.imageUrls.isNotEmpty()
            rvImages.visibility = if (show) View.VISIBLE else View.GONE
            if (!show) return
            imageAdapter.submitUrls(item.imageUrls)
            // The activity is looked up at tap time, so if the fragment has no activity then, the
            // tap opens no preview.
            imageAdapter.setOnImagePreview { index ->
                hostFragment.activity?.let { activity ->
                    CommunityThreadImagePreview.show(activity, item.imageUrls, index)
                }
            }
            // With a single image, nested scrolling is turned off; two or more images turn it on.
            rvImages.isNestedScrollingEnabled = item.imageUrls.size > 1
        }

        /**
         * 点击图片区域回调（用于响应图片区域点击跳转详情）
         */
        fun bindImageAreaClick(onClick: (() -> Unit)?) {
            // Passing null removes the tap action, so taps on the image area no longer navigate.
            imageTapListener.setOnTap(onClick)
        }

        private fun bindAction(
            view: TextView,
            count: Int,
            highlighted: Boolean,
            normalIcon: Int,
            selectedIcon: Int
        ) {
            // When highlighted, the view shows the selected icon and the primary color, otherwise
            // the normal icon and the muted color. The zeros leave the top, right and bottom
            // drawables empty, so only the left icon is shown.
            val context = itemView.context
            view.text = count.toString()
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (highlighted) selectedIcon else normalIcon,
                0,
                0,
                0
            )
            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (highlighted) R.color.community_text_primary else R.color.community_text_muted
                )
            )
        }
    }
}
