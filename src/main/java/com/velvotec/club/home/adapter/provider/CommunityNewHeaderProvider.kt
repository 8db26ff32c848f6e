/*
 * Binds the community header: a horizontal strip of board tag images, a check-in status line and a
 * sign button. It wraps a view that is already inflated, and bind forwards each
 * CommunityHeaderData with the sign callback to the private Holder. Holder sizes the tags from the
 * strip's width so that a fixed number fit across. It then pushes the boards and the selected
 * indices into HeaderTagAdapter, whose TagHolder picks and loads each tag's image by selection
 * state. Tag taps report the tapped position through onCategorySelected.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityHeaderData
import com.common.bis.utils.DipUtils
import com.common.bis.widget.RatioImageView

class CommunityNewHeaderProvider(
    itemView: View,
    onSignClick: () -> Unit,
    onCategorySelected: (tagIndex: Int) -> Unit
) {

    companion object {
        private const val FULL_VISIBLE_TAG_COUNT = 5
        /**
         * 5.4 tags per row: five whole tags plus 40% of a sixth, so part of a sixth tag is visible
         * at the right edge.
         */
        private const val VISIBLE_TAG_COUNT = FULL_VISIBLE_TAG_COUNT + 0.4f
        private const val TAG_SPACING_DP = 4
        private const val UNSIGNED_BUTTON_WIDTH_DP = 72
        private const val SIGNED_BUTTON_WIDTH_DP = 96
        private const val SIGN_BUTTON_HEIGHT_DP = 30
    }

    private val holder = Holder(itemView, onCategorySelected)
    private val onSignClick: () -> Unit = onSignClick

    fun bind(model: CommunityHeaderData) {
        holder.bind(model, onSignClick)
    }

    private class Holder(
        private val itemView: View,
        onCategorySelected: (tagIndex: Int) -> Unit
    ) {
        private val tagsRv: RecyclerView = itemView.findViewById(R.id.rv_header_tags)
        private val statusDot: View = itemView.findViewById(R.id.view_header_status_dot)
        private val statusText: TextView = itemView.findViewById(R.id.tv_header_status)
        private val signButton: RatioImageView = itemView.findViewById(R.id.iv_header_sign)
        private val tagAdapter = HeaderTagAdapter(onCategorySelected)

        init {
            tagsRv.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            tagsRv.adapter = tagAdapter
            tagsRv.itemAnimator = null
            // Recomputes tag widths only when the strip's width actually changes, not on every
            // layout pass.
            tagsRv.addOnLayoutChangeListener { view, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (right - left != oldRight - oldLeft) {
                    updateTagItemMetrics(view.width)
                }
            }
            // The width is still 0 during init, so the first computation waits until after layout.
            // updateTagItemMetrics ignores widths that are not positive.
            tagsRv.post { updateTagItemMetrics(tagsRv.width) }
        }

        fun bind(model: CommunityHeaderData, onSignClick: () -> Unit) {
            // Selection is passed as indices into boards, so it must match the order of
            // model.boards.
            tagAdapter.submit(boardItems(model), model.selectedCategoryIndices)
            bindStatus(model)
            bindSignButton(model, onSignClick)
        }

        /**
         * Spacing is subtracted only for the five whole tags. For example, a width of 1080px, no
         * padding and 4dp = 12px give 1080 - 60 = 1020. Then 1020 / 5.4 = 188.9, truncated to
         * 188px per tag, and the result is clamped to at least 1.
         */
        private fun updateTagItemMetrics(recyclerWidth: Int) {
            if (recyclerWidth <= 0) return
            val spacing = DipUtils.dpToPx(TAG_SPACING_DP)
            val availableWidth = recyclerWidth - tagsRv.paddingStart - spacing * FULL_VISIBLE_TAG_COUNT
            val itemWidth = (availableWidth / VISIBLE_TAG_COUNT).toInt().coerceAtLeast(1)
            tagAdapter.updateMetrics(itemWidth, spacing)
        }

        private fun boardItems(model: CommunityHeaderData): List<CommunityBoardItem> {
            return model.boards
        }

        private fun bindStatus(model: CommunityHeaderData) {
            val context = itemView.context
            // Shows the consecutive-day count when it is positive and otherwise falls back to
            // totalDays. For example, continueDays of 0 or null with totalDays of 12 shows 12.
            val countDays = model.continueDays?.takeIf { it > 0 } ?: model.totalDays
            val text = if (model.todayChecked) {
                "已在线 $countDays 天"
            } else {
                "未签到，已在线 $countDays 天"
            }
            val highlight = countDays.toString()
            // The text before the number contains no digits, so the first match is the day count
            // itself.
            val start = text.indexOf(highlight)
            val statusSpannable = SpannableString(text)
            if (start >= 0) {
                statusSpannable.setSpan(
                    AbsoluteSizeSpan(18, true),
                    start,
                    start + highlight.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                statusSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + highlight.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            statusText.text = statusSpannable
            statusDot.background = ContextCompat.getDrawable(
                context,
                if (model.todayChecked) R.drawable.bg_community_new_header_status_dot_checked
                else R.drawable.bg_community_new_header_status_dot_unchecked
            )
        }

        /**
         * The checked state uses the wider 96dp image and the unchecked state 72dp, both 30dp
         * tall. The layout params are rewritten on each bind because the width depends on state.
         */
        private fun bindSignButton(model: CommunityHeaderData, onSignClick: () -> Unit) {
            signButton.setResizeEnable(false)
            val params = signButton.layoutParams
            params.width = DipUtils.dpToPx(
                if (model.todayChecked) SIGNED_BUTTON_WIDTH_DP else UNSIGNED_BUTTON_WIDTH_DP
            )
            params.height = DipUtils.dpToPx(SIGN_BUTTON_HEIGHT_DP)
            signButton.layoutParams = params
            signButton.setImageResource(
                if (model.todayChecked) R.drawable.img_user_sign else R.drawable.img_user_un_sign
            )
            signButton.requestLayout()
            // Replaces any listener from an earlier bind, so only the latest callback fires.
            signButton.setOnClickListener { onSignClick() }
        }
    }

    /**
     * Keeps its own copies of the boards and the selected indices, which submit replaces
     * wholesale. It also holds the current item width and spacing set by updateMetrics.
     */
    private class HeaderTagAdapter(
        private val onCategorySelected: (tagIndex: Int) -> Unit
    ) : RecyclerView.Adapter<HeaderTagAdapter.TagHolder>() {

        private val boards = mutableListOf<CommunityBoardItem>()
        private val selectedIndices = mutableSetOf<Int>()
        private var itemWidthPx = 0
        private var itemSpacingPx = 0

        fun updateMetrics(itemWidthPx: Int, itemSpacingPx: Int) {
            // Skips the full rebind when nothing changed, since both the initial post and the
            // layout listener can deliver the same width.
            if (this.itemWidthPx == itemWidthPx && this.itemSpacingPx == itemSpacingPx) return
            this.itemWidthPx = itemWidthPx
            this.itemSpacingPx = itemSpacingPx
            notifyDataSetChanged()
        }

        fun submit(boards: List<CommunityBoardItem>, selectedIndices: Set<Int>) {
            this.boards.clear()
            this.boards.addAll(boards)
            this.selectedIndices.clear()
            this.selectedIndices.addAll(selectedIndices)
            // Refreshes the whole list, which also rebinds every item's click position.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_community_new_header_tag, parent, false)
            return TagHolder(view)
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            // The click reports the position captured at bind time. That position stays correct
            // because every data change goes through notifyDataSetChanged, which rebinds all
            // items.
            holder.bind(boards[position], position in selectedIndices, itemWidthPx, itemSpacingPx) {
                onCategorySelected(position)
            }
        }

        override fun getItemCount(): Int = boards.size

        class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: RatioImageView = itemView.findViewById(R.id.iv_header_tag)

            fun bind(
                board: CommunityBoardItem,
                selected: Boolean,
                itemWidthPx: Int,
                itemSpacingPx: Int,
                onClick: () -> Unit
            ) {
                imageView.isVisible = true
                val stateImage = if (selected) board.selectedImage else board.unselectedImage
                // Prefers the state-specific image and falls back to the generic tagImage only
                // when that image is null. A blank state image ends in the placeholder below.
                val imageUrl = stateImage ?: board.tagImage
                if (imageUrl.isNullOrBlank()) {
                    // Clearing cancels any pending load from the view's previous board, so that
                    // load cannot overwrite the placeholder.
                    Glide.with(imageView).clear(imageView)
                    imageView.setImageResource(R.drawable.tag_image_place_holder)
                } else {
                    Glide.with(imageView)
                        .load(imageUrl)
                        .placeholder(R.drawable.tag_image_place_holder)
                        .error(R.drawable.tag_image_place_holder)
                        .into(imageView)
                }
                // Unselected tags without a dedicated image are dimmed
                imageView.alpha = if (selected || !stateImage.isNullOrBlank()) 1f else 0.55f
                // Any leading "::" is dropped from the accessibility label.
                imageView.contentDescription = board.label.removePrefix("::")
                itemView.setOnClickListener {
                    onClick()
                }
                // The width falls back to WRAP_CONTENT until the first metrics arrive, while
                // itemWidthPx is 0. The height is fixed at 36dp, and every tag, the last one
                // included, gets the spacing as its end margin.
                itemView.layoutParams = RecyclerView.LayoutParams(
                    itemWidthPx.takeIf { it > 0 } ?: RecyclerView.LayoutParams.WRAP_CONTENT,
                    DipUtils.dpToPx(36)
                ).apply {
                    marginEnd = itemSpacingPx
                }
            }
        }
    }
}
