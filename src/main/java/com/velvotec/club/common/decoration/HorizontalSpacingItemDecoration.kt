package com.velvotec.club.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal list spacing: spacingDp between neighbouring items, none before the first.
 */
class HorizontalSpacingItemDecoration(private val spacingDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.left = (spacingDp * view.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
