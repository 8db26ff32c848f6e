/*
 * A vertical LinearLayout holding one centred grey TextView, with 40dp of padding above and below.
 * setEmptyText replaces the text, and null gives empty text.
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
 * Empty state of a list: one grey centred line of text ("暂无数据" unless setEmptyText changes it).
 */
class CyEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (40 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        textView = TextView(context).apply {
            text = "暂无数据"
            setTextColor(Color.parseColor("#999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Inflation from XML sets layout params after the constructor runs, so these defaults only
        // apply when the view is added from code without params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setEmptyText(text: String?) {
        textView.text = text.orEmpty()
    }
}
