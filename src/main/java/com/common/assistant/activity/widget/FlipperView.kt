package com.common.assistant.activity.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import com.velvotec.club.R

/**
 * Vertical flipper that cycles through a list of items, one every few seconds, sliding upward.
 * Each item view comes from itemLayoutId (or, when that is 0, a single-line TextView with id
 * tv_dynamic) and is filled by the FlipperAdapter.
 */
class FlipperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    @LayoutRes
    var itemLayoutId: Int = 0

    private var matchWidth = false

    init {
        flipInterval = 3000
        inAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
        ).apply { duration = 400 }
        outAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f
        ).apply { duration = 400 }
    }

    /**
     * Item views fill the flipper's width instead of wrapping their content.
     */
    fun setChildViewWidthMatch() {
        matchWidth = true
    }

    /**
     * Replaces the items. Flipping starts when there is more than one.
     */
    fun <T : FlipperItemData> setFlipperData(list: List<T>, adapter: FlipperAdapter<T>) {
        stopFlipping()
        removeAllViews()
        list.forEachIndexed { index, item ->
            val itemView = createItemView()
            adapter.bindItemView(itemView, index, item)
            val width = if (matchWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            addView(itemView, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        }
        if (list.size > 1) {
            startFlipping()
        }
    }

    private fun createItemView(): View {
        if (itemLayoutId != 0) {
            return LayoutInflater.from(context).inflate(itemLayoutId, this, false)
        }
        return TextView(context).apply {
            id = R.id.tv_dynamic
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
