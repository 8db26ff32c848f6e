/*
 * Applies a given Typeface object instead of a font family name. Measuring and drawing both go
 * through apply, so measured widths match the drawn text.
 */
package com.common.bis.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class MyTypefaceSpan : TypefaceSpan {
    private val myTypeface: Typeface

    /**
     * @param myTypeface The typeface for the span. Cannot be {@code null}.
     */
    constructor(myTypeface: Typeface) : super("") {
        this.myTypeface = myTypeface
    }

    override fun updateDrawState(drawState: TextPaint) {
        apply(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        val oldStyle = paint.getTypeface()?.getStyle() ?: 0
        // Bits hold styles the paint already had but the new typeface lacks. For example, an old
        // BOLD_ITALIC (3) and a new BOLD (1) give 3 and not 1 = 2, so italic is faked with a skew.
        val fake = oldStyle and myTypeface.getStyle().inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.setTypeface(myTypeface)
    }
}
