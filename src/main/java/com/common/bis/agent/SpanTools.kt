/*
 * Builds styled text for Android views from plain strings. getSpannable concatenates a list of
 * items, the append overloads wrap one string with an optional color and click handler, and the
 * getColorString variants color each literal keyword match inside a source string. Each call
 * builds fresh text and returns it, so calls share no state. Every ClickableSpan here repaints its
 * text in the span's own color with no underline, so clickable parts look like the colored text
 * around them.
 */
package com.common.bis.agent

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import java.util.regex.Pattern

object SpanTools {

    /**
     * Each item gets its own SpanUtils builder and is appended in list order, so one item's style
     * never reaches the next. style true adds bold, and the true flag makes textSize an sp value.
     * Color.parseColor throws IllegalArgumentException on a malformed color, which aborts the
     * whole call.
     */
    fun getSpannable(list: List<SpanTextItem>): SpannableStringBuilder {
        val spannableStringBuilderAll = SpanUtils().create()
        list.forEach {
            val sb = SpanUtils().apply {
                if(it.style.not()) {
                    append(it.text).setFontSize(it.textSize, true).setForegroundColor(Color.parseColor(it.color)).apply { it.span?.let { setClickSpan(it) }}
                }else{
                    append(it.text).setFontSize(it.textSize, true).setBold().setForegroundColor(Color.parseColor(it.color)).apply { it.span?.let { setClickSpan(it) }}
                }
            }.create()
            spannableStringBuilderAll.append(sb)
        }
        return spannableStringBuilderAll
    }

    /**
     * A color of -1 means plain text, so any listener is ignored. Color.WHITE is also -1, so
     * passing white gives unstyled text too.
     */
    fun append(str: String, color: Int = -1, listener: View.OnClickListener? = null): SpannableStringBuilder {
        val spb = SpannableStringBuilder()
        if (color == -1) {
            spb.append(str)
            return spb
        }

        val ss = SpannableString(str)
        // The span covers the whole string. Exclusive flags keep text appended later from taking
        // on the color.
        ss.setSpan(ForegroundColorSpan(color), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (listener != null) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onClick(widget)
                }

                // Without this override ClickableSpan would draw the default link color and an
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spb.append(ss)
        return spb
    }

    /**
     * Plain text with no span, the same as passing color -1.
     */
    fun append(str: String): SpannableStringBuilder {
     return append(str, -1, null)
    }

    /**
     * Colored text with no click handler. Passing -1 still gives plain text.
     */
    fun append(str: String, color: Int): SpannableStringBuilder {
        return append(str, color, null)
    }

    /**
     * 根据关键字高亮
     */
    fun getColorString(originText: String, keywords: List<String>, colorMap: Map<String, Int>): CharSequence {
        return getColorString(originText, keywords, colorMap, null)
    }

    /**
     * 根据关键字改变色值,支持设置一个按钮
     */
    fun getColorString(originText: String, keywords: List<String>, colorMap: Map<String, Int>, listenerMap: Map<String, View.OnClickListener>?): CharSequence {
        // Each keyword is quoted, so regex characters match literally, and every non-overlapping
        // occurrence is colored. colorMap needs an entry for every keyword or the !! throws
        // NullPointerException. Keywords that overlap each add their own spans to the shared text.
        val ss = SpannableString(originText)
        for (key in keywords) {
            val p = Pattern.compile(Pattern.quote(key))
            val m = p.matcher(ss)
            while (m.find()) {
                val st = m.start()
                val ed = m.end()
                ss.setSpan(ForegroundColorSpan(colorMap[key]!!), st, ed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (listenerMap != null) {
                    val listener = listenerMap[key]
                    if (listener != null) {
                        ss.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                listener.onClick(widget)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = colorMap[key]!!
                                ds.isUnderlineText = false
                            }
                        }, st, ed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return ss
    }

    /**
     * 根据关键字找出所有匹配的子串
     */
    @JvmOverloads
    fun getColorString(originText: String?, keyword: String?, color: Int, listener: View.OnClickListener? = null): Pair<CharSequence, Boolean> {
        // The Boolean is true once at least one match is found. Matching ignores case through
        // (?i), and a null keyword becomes the literal text "null" through the string template.
        // Example: keyword "ab" in "xAbyab" colors ranges 1..3 and 4..6 and returns true.
        val ss = SpannableString(originText)
        val p = Pattern.compile("(?i)" + Pattern.quote("$keyword"))
        val m = p.matcher(ss)
        var isBold = false
        while (m.find()) {
            isBold = true
            val st = m.start()
            val ed = m.end()
            ss.setSpan(ForegroundColorSpan(color), st, ed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (listener != null) {
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, st, ed, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return Pair(ss, isBold)
    }
}
