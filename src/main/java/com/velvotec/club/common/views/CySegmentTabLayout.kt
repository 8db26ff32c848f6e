package com.velvotec.club.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Segmented control: each child from the layout is one segment. Tapping a segment selects it
 * (only one at a time) and reports its index to the listener.
 */
class CySegmentTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: ((Int) -> Unit)? = null
    var selectedIndex: Int = -1
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindChildren()
        if (childCount > 0 && selectedIndex < 0) {
            updateSelection(0)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        bindChildren()
    }

    private fun bindChildren() {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                if (i != selectedIndex) {
                    updateSelection(i)
                    listener?.invoke(i)
                }
            }
        }
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Selects a segment from code without calling the listener.
     */
    fun setSelectedIndex(index: Int) {
        if (index in 0 until childCount) updateSelection(index)
    }

    private fun updateSelection(index: Int) {
        selectedIndex = index
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = i == index
            if (child is TextView) {
                child.typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
