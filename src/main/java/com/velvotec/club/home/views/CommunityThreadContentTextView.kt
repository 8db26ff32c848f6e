/*
 * Shows thread body text in which content refs become tappable spans, and opens a preview for a
 * tapped ref. The bind methods set text, movement method and visibility together, and a non-null
 * movement method is what turns on the custom span touch handling. Tapping a ref loads its preview
 * in a coroutine tied to the hosting activity's lifecycle. On success it shows a quote dialog
 * whose "view original" action goes to the caller's callback, or else to thread detail.
 */
package com.velvotec.club.home.views

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.home.CommunityThreadDetailActivity
import com.velvotec.club.home.dialog.CommunityThreadQuotePreviewDialog
import com.velvotec.club.home.model.CommunityThreadContentRef
import com.velvotec.club.home.util.CommunityContentRefNavigator
import com.velvotec.club.home.util.CommunityContentRefResolver
import com.velvotec.club.home.util.CommunityThreadRichText
import kotlinx.coroutines.launch

class CommunityThreadContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * When set, this callback replaces the default navigation to thread detail.
     */
    var onNavigateToRef: ((CommunityThreadContentRef) -> Unit)? = null

    /**
     * Holds the span hit on ACTION_DOWN so that ACTION_UP clicks only when the finger lifts over
     * that same span.
     */
    private var pressedSpan: ClickableSpan? = null
    /**
     * Stays true while a preview is being loaded, so repeated taps cannot start several loads or
     * stack dialogs.
     */
    private var resolvingRef = false

    init {
        // Keeps the tapped span from getting a colored press highlight.
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Handles spans only when a movement method is set and the text is a Spannable. ACTION_MOVE
     * and other actions fall through to super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val spannable = text
        if (movementMethod != null && spannable is Spannable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedSpan = findClickableSpan(event, spannable)
                    // Consumes the gesture only when a span was hit, so taps on plain text still
                    // reach parent views, such as a list item's click.
                    return pressedSpan != null
                }
                MotionEvent.ACTION_UP -> {
                    val span = findClickableSpan(event, spannable)
                    val pressed = pressedSpan
                    pressedSpan = null
                    if (pressed != null && pressed == span) {
                        pressed.onClick(this)
                        return true
                    }
                    return false
                }
                MotionEvent.ACTION_CANCEL -> {
                    pressedSpan = null
                    return false
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun findClickableSpan(event: MotionEvent, spannable: Spannable): ClickableSpan? {
        val layout = layout ?: return null
        // Converts view coordinates to layout coordinates. For example, x = 50 with 16px left
        // padding and no scroll gives 34.
        val x = event.x.toInt() - totalPaddingLeft + scrollX
        val y = event.y.toInt() - totalPaddingTop + scrollY
        if (y < 0 || y > layout.height) return null
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        // getOffsetForHorizontal snaps to the nearest offset, so taps past either end of a line
        // are rejected here rather than matching the first or last span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        return spannable.getSpans(off, off, ClickableSpan::class.java).firstOrNull()
    }

    /** 详情等场景：引用可点击，点击后弹出引用预览 */
    fun bindRichText(content: String, refs: List<CommunityThreadContentRef>) {
        bindRichText(content, refs, useListThreadArrowStyle = false)
    }

    /** 列表场景：引用使用箭头样式，点击后弹出引用预览 */
    fun bindListRichText(content: String, refs: List<CommunityThreadContentRef>) {
        bindRichText(content, refs, useListThreadArrowStyle = true)
    }

    private fun bindRichText(
        content: String,
        refs: List<CommunityThreadContentRef>,
        useListThreadArrowStyle: Boolean,
    ) {
        // Blank content hides the view and clears the movement method, so stale spans stop taking
        // touches.
        if (content.isBlank()) {
            setText("")
            movementMethod = null
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // With no refs, the content is shown as plain text, and clearing the movement method turns
        // off span touch handling.
        if (refs.isEmpty()) {
            text = content
            movementMethod = null
            return
        }
        val spannable = if (useListThreadArrowStyle) {
            CommunityThreadRichText.buildListClickable(context, content, refs, ::onRefClicked)
        } else {
            CommunityThreadRichText.buildClickable(context, content, refs, ::onRefClicked)
        }
        text = spannable
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows prebuilt text without click handling. The view is hidden when the text is blank.
     */
    fun bindDisplay(display: CharSequence) {
        text = display
        movementMethod = null
        visibility = if (display.isNotBlank()) View.VISIBLE else View.GONE
    }

    private fun onRefClicked(ref: CommunityThreadContentRef) {
        // The dialog and coroutine need a FragmentActivity. Without one the tap does nothing, and
        // the guard flag is left unset.
        val activity = resolveFragmentActivity() ?: return
        if (resolvingRef) return
        resolvingRef = true
        activity.lifecycleScope.launch {
            try {
                val preview = CommunityContentRefResolver.resolvePreview(ref)
                if (preview != null) {
                    CommunityThreadQuotePreviewDialog.newInstance(ref, preview).apply {
                        onViewOriginal = { navigateToRef(ref) }
                        show(activity.supportFragmentManager)
                    }
                } else {
                    ToastUtils.showShort(TOAST_REF_UNAVAILABLE)
                }
            } catch (_: Exception) {
                ToastUtils.showShort(TOAST_REF_NETWORK_ERROR)
            } finally {
                resolvingRef = false
            }
        }
    }

    private fun navigateToRef(ref: CommunityThreadContentRef) {
        // The callback returns Unit, so the fallback runs only when no callback is set. A ref with
        // no parseable thread id does nothing.
        onNavigateToRef?.invoke(ref)
            ?: CommunityContentRefNavigator.parseThreadTargetId(ref)?.let { threadId ->
                CommunityThreadDetailActivity.enter(context, threadId)
            }
    }

    /**
     * Walks through wrapped contexts, such as themed wrappers, to reach the hosting activity. It
     * returns null for a context that is not a wrapper.
     */
    private fun resolveFragmentActivity(): FragmentActivity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    companion object {
        private const val TOAST_REF_UNAVAILABLE = "引用内容不存在或已删除"
        private const val TOAST_REF_NETWORK_ERROR = "网络异常，请稍后重试"
    }
}
