/*
 * Turns thread content into styled text in which every occurrence of each reference's key is drawn
 * as a rounded chip and can optionally be tapped. The three public builders all call
 * buildInternal; they differ only in whether a click callback is passed and whether thread
 * references get the arrow-style span. buildInternal gathers every key match across all refs and
 * gives each one a replacement span, a monospace typeface span and, when a callback exists, a
 * ClickableSpan. ThreadArrowSpan stores the width it measures in getSize, and draw reads that
 * width, so each instance must be measured before it is drawn.
 */
package com.velvotec.club.home.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.text.style.TypefaceSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityThreadContentRef
import com.common.bis.utils.DipUtils
import com.common.bis.widget.text.spans.RadiusBackgroundSpan

object CommunityThreadRichText {

    fun build(
        context: Context,
        content: String,
        refs: List<CommunityThreadContentRef>,
    ): CharSequence {
        return buildInternal(context, content, refs)
    }

    fun buildClickable(
        context: Context,
        content: String,
        refs: List<CommunityThreadContentRef>,
        onRefClick: (CommunityThreadContentRef) -> Unit,
    ): CharSequence {
        return buildInternal(context, content, refs, onRefClick, useThreadArrowStyle = false)
    }

    fun buildListClickable(
        context: Context,
        content: String,
        refs: List<CommunityThreadContentRef>,
        onRefClick: (CommunityThreadContentRef) -> Unit,
    ): CharSequence {
        return buildInternal(context, content, refs, onRefClick, useThreadArrowStyle = true)
    }

    private fun buildInternal(
        context: Context,
        content: String,
        refs: List<CommunityThreadContentRef>,
        onRefClick: ((CommunityThreadContentRef) -> Unit)? = null,
        useThreadArrowStyle: Boolean = false,
    ): CharSequence {
        // With empty content or no refs, the original String is returned as it is, so callers get
        // plain text rather than a Spannable.
        if (content.isEmpty() || refs.isEmpty()) return content
        val spannable = SpannableStringBuilder(content)
        // Each key is matched on its own, so one ref may yield several ranges; the pairs are
        // ordered from the last start position to the first.
        val matches = refs.flatMap { ref ->
            findRanges(content, ref.key).map { ref to it }
        }.sortedByDescending { it.second.first }

        matches.forEach { (ref, range) ->
            val start = range.first
            // IntRange.last is inclusive; for key "abc" found at 4 the range is 4..6, so the
            // exclusive end passed to setSpan is 7.
            val end = range.last + 1
            if (start < 0 || end > spannable.length || start >= end) return@forEach
            // The arrow style is used only by buildListClickable, and only for refs that resolve
            // to a thread target id; every other match gets the chip span.
            val span = if (useThreadArrowStyle && ref.isThreadRef()) {
                createThreadArrowSpan(context)
            } else {
                createChipSpan(context)
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // TypefaceSpan affects metrics, so the paint a replacement span receives for measuring
            // and drawing is already set to monospace.
            spannable.setSpan(TypefaceSpan("monospace"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (onRefClick != null) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onRefClick(ref)
                    }

                    // Because super is not called, the span keeps the text's own color and adds no
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    private fun CommunityThreadContentRef.isThreadRef(): Boolean =
        CommunityContentRefNavigator.parseThreadTargetId(this) != null

    /**
     * Scans without overlap: content "aaaa" with key "aa" gives 0..1 and 2..3. An empty key
     * returns nothing, since indexOf would keep matching at fromIndex and the loop would never
     * advance.
     */
    private fun findRanges(content: String, key: String): List<IntRange> {
        if (key.isEmpty()) return emptyList()
        val ranges = mutableListOf<IntRange>()
        var fromIndex = 0
        // The loop stops once the text left after fromIndex is shorter than the key.
        while (fromIndex <= content.length - key.length) {
            val start = content.indexOf(key, startIndex = fromIndex)
            if (start < 0) break
            val endExclusive = start + key.length
            ranges += start until endExclusive
            fromIndex = endExclusive
        }
        return ranges
    }

    /**
     * The 14f size is multiplied by scaledDensity, so the pixel value follows the user's
     * font-scale setting.
     */
    private fun createChipSpan(context: Context): RadiusBackgroundSpan {
        val displayMetrics = context.resources.displayMetrics
        val cornerRadius = DipUtils.dpToPx(7)
        DipUtils.dpToPx(1)
        return RadiusBackgroundSpan(
            cornerRadius,
            ContextCompat.getColor(context, R.color.community_primary),
            14f * displayMetrics.scaledDensity,
            Color.parseColor("#F6F6F6"),
            0,
            0,
        )
    }

    /**
     * getDrawable may return null; ThreadArrowSpan then draws the pill and the label without an
     * icon.
     */
    private fun createThreadArrowSpan(context: Context): ReplacementSpan {
        val displayMetrics = context.resources.displayMetrics
        return ThreadArrowSpan(
            icon = ContextCompat.getDrawable(context, R.drawable.icon_chuan_arrow),
            textColor = ContextCompat.getColor(context, R.color.community_primary),
            textSize = 12f * displayMetrics.scaledDensity,
            solidColor = Color.parseColor("#F6F6F6"),
            radius = DipUtils.dpToPx(7).toFloat(),
            horizontalPadding = DipUtils.dpToPx(7).toFloat(),
            outerHorizontalMargin = DipUtils.dpToPx(2).toFloat(),
            iconSize = DipUtils.dpToPx(16),
            iconGap = DipUtils.dpToPx(4).toFloat(),
            height = DipUtils.dpToPx(32),
        )
    }

    private class ThreadArrowSpan(
        private val icon: Drawable?,
        private val textColor: Int,
        private val textSize: Float,
        private val solidColor: Int,
        private val radius: Float,
        private val horizontalPadding: Float,
        private val outerHorizontalMargin: Float,
        private val iconSize: Int,
        private val iconGap: Float,
        private val height: Int,
    ) : ReplacementSpan() {
        /**
         * Written by getSize and read by draw; it stays 0 until the span is measured.
         */
        private var spanWidth = 0

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            // These metrics are read from the line's own paint before textSize changes, so the
            // pill is centered on the surrounding font.
            val fontMetrics = paint.fontMetricsInt
            val previousSize = paint.textSize
            // textSize is changed only long enough to measure the label and is then restored,
            // because the layout reuses this paint.
            paint.textSize = textSize
            val textWidth = paint.measureText(text, start, end)
            paint.textSize = previousSize
            // With a 4 px margin, 14 px padding, a 32 px icon, an 8 px gap and 60 px of text, the
            // width is 8 + 28 + 32 + 8 + 60 = 136.
            spanWidth = (outerHorizontalMargin * 2f + horizontalPadding * 2f + iconSize + iconGap + textWidth).toInt()
            // Widens the line to the pill height around the font's center: ascent -28 and descent
            // 8 give a center of -10, so a height of 64 sets ascent to -42 and descent to 22.
            if (fm != null) {
                val centerY = (fontMetrics.ascent + fontMetrics.descent) / 2
                val halfHeight = height / 2
                fm.ascent = centerY - halfHeight
                fm.descent = centerY + halfHeight
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }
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
            // The paint is shared with the rest of the line, so its color, style, text size and
            // stroke width are saved here and restored at the end.
            val previousColor = paint.color
            val previousStyle = paint.style
            val previousTextSize = paint.textSize
            val previousStrokeWidth = paint.strokeWidth
            val fontMetrics = paint.fontMetricsInt
            val centerY = y + (fontMetrics.ascent + fontMetrics.descent) / 2f
            // The rectangle is inset by the outer margin on both sides, so the visible pill is
            // spanWidth minus twice that margin wide.
            val rect = RectF(
                x + outerHorizontalMargin,
                centerY - height / 2f,
                x + spanWidth - outerHorizontalMargin,
                centerY + height / 2f,
            )
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = solidColor
            canvas.drawRoundRect(rect, radius, radius, paint)

            // The icon sits at the right end, its right edge horizontalPadding in from the span's
            // end, and is vertically centered in the pill.
            val iconLeft = x + spanWidth - horizontalPadding - iconSize
            val iconTop = (rect.centerY() - iconSize / 2f).toInt()
            icon?.let {
                it.setBounds(iconLeft.toInt(), iconTop, iconLeft.toInt() + iconSize, iconTop + iconSize)
                it.draw(canvas)
            }

            paint.style = Paint.Style.FILL
            paint.color = textColor
            paint.textSize = textSize
            if (text != null) {
                // Shifts the baseline so the glyphs' middle meets the pill center: ascent -22 and
                // descent 6 put the baseline 8 px below the center.
                val textBaseline = rect.centerY() - (paint.descent() + paint.ascent()) / 2f
                canvas.drawText(text, start, end, x + horizontalPadding, textBaseline, paint)
            }

            paint.color = previousColor
            paint.style = previousStyle
            paint.textSize = previousTextSize
            paint.strokeWidth = previousStrokeWidth
        }
    }
}
