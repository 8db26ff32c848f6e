/*
 * Shows a bold amount with a smaller unit text to its right. Both texts sit in a horizontal
 * LinearLayout with bottom gravity. setAmount falls back to "0.00" for missing text, and setUnit
 * replaces the default "元".
 */
package com.velvotec.club.account.income.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 金额 + 单位（“元”）的展示控件，用于收入页的已结算、已提现金额。
 */
class AmountWithUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val amountView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        setTextColor(Color.parseColor("#222222"))
        setTypeface(typeface, Typeface.BOLD)
        // Font padding is turned off on both texts so that, with bottom gravity, their lower edges
        // sit closer to the glyphs.
        includeFontPadding = false
        text = "0.00"
    }
    private val unitView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(Color.parseColor("#666666"))
        includeFontPadding = false
        text = "元"
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        addView(amountView)
        addView(unitView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // The 2dp gap is converted to pixels, e.g. at density 3 it becomes 6px.
            marginStart = (2 * resources.displayMetrics.density).toInt()
        })
    }

    /**
     * Blank or null shows "0.00".
     */
    fun setAmount(amount: String?) {
        // The text is shown as given, with no formatting. "12.5" stays "12.5", while null, "" or "
        // " becomes "0.00".
        amountView.text = amount?.takeIf { it.isNotBlank() } ?: "0.00"
    }

    fun setUnit(unit: String) {
        unitView.text = unit
    }
}
