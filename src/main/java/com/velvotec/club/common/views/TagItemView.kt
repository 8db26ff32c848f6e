/*
 * A TextView styled in code as a pill: 12sp dark text on a light grey rounded background, with
 * 10dp horizontal and 4dp vertical padding.
 */
package com.velvotec.club.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small rounded tag chip with one line of text.
 */
class TagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The init block runs after the AppCompatTextView constructor has applied XML attributes, so
     * any text size, colour, padding or background given in XML is overridden here.
     */
    init {
        val density = resources.displayMetrics.density
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(Color.parseColor("#333333"))
        val h = (10 * density).toInt()
        val v = (4 * density).toInt()
        setPadding(h, v, h, v)
        background = GradientDrawable().apply {
            // Radius and padding scale with density: at density 2 this is a 24px radius with 20px
            // and 8px padding.
            cornerRadius = 12 * density
            setColor(Color.parseColor("#F2F2F2"))
        }
    }

    fun setTagText(tag: CharSequence?) {
        text = tag
    }
}
