package com.common.bis.agent

import android.text.style.ClickableSpan

/**
 * One run of text for SpanTools.getSpannable: its text, size in dp, color (a string that
 * Color.parseColor accepts, e.g. "#333333"), whether it is bold (style) and an optional click span.
 */
data class SpanTextItem @JvmOverloads constructor(
    val text: String,
    val textSize: Int,
    val color: String,
    val style: Boolean = false,
    val span: ClickableSpan? = null,
)
