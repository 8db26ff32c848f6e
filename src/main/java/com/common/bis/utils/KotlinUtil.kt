/*
 * Holds null-and-empty checks, an application accessor and a family of CharSequence extensions.
 * Each extension copies the receiver into a new SpannableString and sets one span over a start/end
 * range. Every span extension runs the same steps: reject start >= end unless end is 0, treat end
 * 0 as the text length, build the span, set it with the given flags and return the copy.
 * SpannableString copies the spans of a Spanned source, so calls can be chained and keep earlier
 * spans. The variants that take a colour resource resolve it through the application context.
 */
package com.common.bis.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.business.app.CyApplication

/**
 * Only String, List and Map are checked for emptiness; any other non-null value counts as
 * non-empty, so an empty Set or an empty array returns true.
 */
fun isNotEmpty(any: Any?): Boolean {
    if (any == null) return false
    return when (any) {
        is String -> any.isNotEmpty()
        is List<*> -> any.isNotEmpty()
        is Map<*, *> -> any.isNotEmpty()
        else -> true
    }
}

fun isEmpty(any: Any?): Boolean {
    return !isNotEmpty(any)
}

fun getApp(): CyApplication {
    return CyApplication.instance()
}

// ---------- 以下为SpannableString扩展函数----------

/**
 * 根据传入的开始位置和结束位置改变其中的文本设定背景颜色
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setBackgroundColor(
    @ColorRes colorId: Int, start: Int, end: Int = 0, flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
): CharSequence {
    // Returns the receiver unchanged when start >= end, except that end 0 means up to the end of
    // the text. For example, on "abcdef", start 2 with end 0 styles "cdef", while start 4 with end
    // 2 changes nothing.
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    // Resolves the colour resource to an ARGB int through the application context, so callers need
    // no Context of their own.
    val color = BackgroundColorSpan(
        ContextCompat.getColor(
            CyApplication.getAppContext(),
            colorId
        )
    )
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 根据传入的开始位置和结束位置改变其中的文本设定颜色
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setForegroundColor(
    @ColorRes colorId: Int,
    start: Int,
    end: Int = 0,
    flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
): CharSequence {
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    val color = ForegroundColorSpan(
        ContextCompat.getColor(
            CyApplication.getAppContext(),
            colorId
        )
    )
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 根据传入的开始位置和结束位置改变其中的文本设定颜色
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setForegroundColor2(
    @ColorInt colorInt: Int,
    start: Int,
    end: Int = 0,
    flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
): CharSequence {
    // Takes an ARGB colour int that is already resolved instead of a resource id, so no resource
    // lookup happens.
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    val color = ForegroundColorSpan(
        colorInt
    )
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 根据传入的开始位置和结束位置改变其中的文本设定字体大小
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setAbsoluteSize(
    size: Int,
    start: Int,
    end: Int = 0,
    flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
    isDp: Boolean = true
): CharSequence {
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    // With isDp true the size is read as density-independent pixels, otherwise as raw pixels; for
    // example, 16 gives 16dp by default.
    val color = AbsoluteSizeSpan(size, isDp)
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 根据传入的开始位置和结束位置改变其中的文本设定字体样式
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setStyle(
    typeface: Int = Typeface.NORMAL,
    start: Int,
    end: Int = 0,
    flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
): CharSequence {
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    // typeface takes Typeface style constants such as BOLD or ITALIC; the default NORMAL adds no
    // extra style.
    val color = StyleSpan(typeface)
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 根据传入的开始位置和结束位置改变其中的文本可点击
 * 可传入点击回调和绘制状态回调
 * 相关辅助函数方法: checkIndex()
 */
fun CharSequence.setClickable(
    start: Int,
    end: Int = 0,
    onClickListener: ((view: View) -> Unit)? = null,
    updateDrawState: ((ds: TextPaint) -> Unit)? = null,
    flags: Int = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
): CharSequence {
    if (!checkIndex(start, end) && end != 0) return this
    val endIndex = if (end == 0) this.length else end
    val spannableString = SpannableString(this)
    val color = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener?.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies ClickableSpan's default link colour and underline first, so the
            // optional callback runs afterwards and can override either; with no click listener a
            // click does nothing.
            super.updateDrawState(ds)
            updateDrawState?.invoke(ds)
        }
    }
    spannableString.setSpan(color, start, endIndex, flags)
    return spannableString
}

/**
 * 检查转入的开始和结束位置是否合理
 */
private fun checkIndex(index: Int, end: Int): Boolean = index < end
