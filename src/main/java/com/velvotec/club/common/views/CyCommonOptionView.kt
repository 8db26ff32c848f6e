/*
 * Builds a settings row in code from two TextViews: a title that takes the free width and a fixed
 * arrow at the end. The title is read from android:text once, during construction. There is no
 * setter for it afterwards.
 */
package com.velvotec.club.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings-style row: title on the left (android:text in the layout) and an arrow on the right.
 */
class CyCommonOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        // A layout that gives no padding gets the settings-row padding.
        if (paddingStart == 0 && paddingTop == 0 && paddingEnd == 0 && paddingBottom == 0) {
            // For example, 16dp is 48px at density 3. This padding is used only when all four
            // paddings are zero, so setting any one of them in XML keeps the layout's padding.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Only android:text is requested, so index 0 is that attribute. It is null when absent and
        // becomes empty text below.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val title = a.getString(0)
        a.recycle()
        titleView = TextView(context).apply {
            text = title.orEmpty()
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        // A width of 0 with weight 1 lets the title fill whatever the arrow leaves, which keeps
        // the arrow at the end.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = "›"
            setTextColor(Color.parseColor("#999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
