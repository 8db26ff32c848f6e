/*
 * RecyclerView that spaces its rows apart and applies a 10dp outline.
 */
package com.common.model.mine.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.common.utils.ViewHelper

class HomeMineFunctionView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attr, defStyleAttr) {
    private val SPAN_COUNT = 4
    private val mGridSpaceItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State,
        ) {
            // Items at position 4 or later get 20dp above them, so with four items per row only
            // the first row stays flush; for example, position 3 gets 0 and position 5 gets 20dp.
            if (parent.getChildAdapterPosition(view) >= SPAN_COUNT) {
                outRect.top = SizeUtils.dp2px(20f)
            }
        }
    }

    init {
        // Removing the decoration first keeps it from being added twice.
        removeItemDecoration(mGridSpaceItemDecoration)
        addItemDecoration(mGridSpaceItemDecoration)
        ViewHelper.setViewOutline(this, SizeUtils.dp2px(10f), 0)
    }
}
