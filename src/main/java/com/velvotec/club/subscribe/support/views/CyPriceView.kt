/*
 * A horizontal row of three red TextViews, aligned to their bottom edge: the currency sign, a
 * larger bold amount, and a suffix. setPriceText shows a price, and setFree swaps the amount for a
 * fixed text and hides the sign and suffix. The suffix text and its visibility are set separately;
 * it starts hidden until setPriceSuffixVisible(true).
 */
package com.velvotec.club.subscribe.support.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 价格视图：“¥” + 价格 + 可选后缀（如 “/月”），或者只显示“免费”。
 */
class CyPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These are built in field initializers, which run before the init block adds them in this
     * order.
     */
    private val symbolView = createText(12f, false)
    private val priceView = createText(18f, true)
    private val suffixView = createText(12f, false)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        symbolView.text = "¥"
        addView(symbolView)
        addView(priceView)
        addView(suffixView)
        suffixView.visibility = View.GONE
    }

    /**
     * Shows the amount after the currency sign; null shows nothing after it.
     */
    fun setPriceText(price: CharSequence?) {
        // This brings the sign back after setFree but leaves the suffix hidden. After setFree, the
        // suffix only returns through setPriceSuffixVisible(true).
        symbolView.visibility = View.VISIBLE
        priceView.text = price ?: ""
    }

    fun setPriceSuffix(suffix: CharSequence?) {
        // Only the text changes here; visibility stays as it was.
        suffixView.text = suffix ?: ""
    }

    fun setPriceSuffixVisible(visible: Boolean) {
        suffixView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the price with "免费": no currency sign, no suffix.
     */
    fun setFree() {
        symbolView.visibility = View.GONE
        priceView.text = "免费"
        suffixView.visibility = View.GONE
    }

    private fun createText(sizeSp: Float, bold: Boolean): TextView {
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            setTextColor(Color.parseColor("#FF4D4F"))
            includeFontPadding = false
            // Passing the current typeface keeps its family and only adds bold.
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }
    }
}
