/*
 * Measures the spanned text at the chip's own text size in getSize and keeps the total width in
 * spanWidth, which draw later reuses for the chip's right edge. So draw expects getSize to have
 * measured the same range first. Both methods borrow the shared Paint and put back the values they
 * change, so text after the span keeps the line's own size, color and style. The chip is centred
 * vertically on the middle of the surrounding line's text.
 */
package com.common.bis.widget.text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text as a chip: a rounded background of bgColor behind text of its own color
 * and size. Padding is inside the chip, margin outside it (both in px, each side).
 */
class RadiusBackgroundSpan(
    private val radius: Int,
    private val textColor: Int,
    private val textSize: Float,
    private val bgColor: Int,
    private val horizontalPadding: Int,
    private val horizontalMargin: Int,
) : ReplacementSpan() {
    /**
     * Width last returned by getSize; draw reads it instead of measuring again.
     */
    private var spanWidth = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val previousSize = paint.textSize
        paint.textSize = textSize
        val textWidth = if (text == null) 0f else paint.measureText(text, start, end)
        paint.textSize = previousSize
        // E.g. text 20px, padding 4, margin 2: 20 + 8 + 4 = 32px; toInt drops any fraction.
        spanWidth = (textWidth + horizontalPadding * 2 + horizontalMargin * 2).toInt()
        return spanWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val previousColor = paint.color
        val previousStyle = paint.style
        val previousTextSize = paint.textSize

        paint.textSize = textSize
        val fontMetrics = paint.fontMetrics
        // Chip height follows the chip's own text, centred on the line's text middle.
        val lineMetrics = Paint.FontMetrics().also {
            // Briefly switches back to the line's text size to read the line's metrics, then
            // returns to the chip size.
            paint.textSize = previousTextSize
            paint.getFontMetrics(it)
            paint.textSize = textSize
        }
        // Ascent is negative, so this is the middle of the line's glyphs: y 100, ascent -40,
        // descent 10 gives 85.
        val centerY = y + (lineMetrics.ascent + lineMetrics.descent) / 2f
        val halfHeight = (fontMetrics.descent - fontMetrics.ascent) / 2f
        val rect = RectF(
            x + horizontalMargin,
            centerY - halfHeight,
            x + spanWidth - horizontalMargin,
            centerY + halfHeight,
        )
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = bgColor
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        if (text != null) {
            paint.color = textColor
            // Puts the chip text's own middle on the rectangle's centre.
            val baseline = rect.centerY() - (fontMetrics.descent + fontMetrics.ascent) / 2f
            canvas.drawText(text, start, end, x + horizontalMargin + horizontalPadding, baseline, paint)
        }

        paint.color = previousColor
        paint.style = previousStyle
        paint.textSize = previousTextSize
    }
}
