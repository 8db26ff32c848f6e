/*
 * Turns known agreement titles already present in a TextView's text into colored, clickable spans
 * that open a web page, and supplies the startup consent text. `applyAgreementLinks` finds every
 * occurrence of each title and attaches a color span plus a click span built by `createClickSpan`.
 * It then enables link movement so that taps reach those spans.
 */
package com.velvotec.club.common.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.business.activity.WebViewActivity
import com.velvotec.club.R

object AgreementContentHelper {

    /**
     * Pairs of title text and the URL to open; two titles share the same URL.
     */
    private val LINK_SPECS = listOf(
        "《用户协议》" to "https://links.example/user-agreement",
        "《次芽用户协议》" to "https://links.example/user-agreement",
        "《隐私政策》" to "https://links.example/privacy-policy",
    )

    @JvmStatic
    fun applyAgreementLinks(context: Context, textView: TextView) {
        val text = textView.text?.toString().orEmpty()
        // Null or empty text is left untouched, and no movement method is set.
        if (text.isEmpty()) return
        val spannable = SpannableStringBuilder(text)
        val linkColor = ContextCompat.getColor(context, R.color.blue_agreement)
        // Every occurrence of each title is found by resuming the search at the end of the
        // previous match. For example, text containing 《隐私政策》 twice receives two pairs of spans.
        // Offsets found in the plain string apply to the builder because it holds the same
        // characters.
        LINK_SPECS.forEach { (needle, url) ->
            var searchFrom = 0
            while (true) {
                val start = text.indexOf(needle, searchFrom)
                if (start < 0) break
                val end = start + needle.length
                spannable.setSpan(
                    ForegroundColorSpan(linkColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                spannable.setSpan(
                    createClickSpan(context, url, linkColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                searchFrom = end
            }
        }
        textView.text = spannable
        // Without `LinkMovementMethod`, the click spans would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createClickSpan(
        context: Context,
        url: String,
        linkColor: Int,
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the page using the context passed to `applyAgreementLinks`, not the tapped
                // widget's own context.
                WebViewActivity.enter(context, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link color but removes the underline and any shadow layer from the
                // drawn text.
                ds.color = linkColor
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
    }

    /**
     * The text contains 《次芽用户协议》 and 《隐私政策》, so passing it through `applyAgreementLinks` makes
     * both clickable.
     */
    @JvmStatic
    fun getStartupPlainText(): String =
        "感谢您信任并使用次芽。\n" +
            "我们十分重视您的个人信息和隐私保护。为了更好的保障您的个人权益，请您仔细阅读《次芽用户协议》和《隐私政策》这将帮助您了解我们在收集、使用、存储和共享您个人信息的情况及您享有的相关权利。\n" +
            "在您使用次芽时，我们会收集通过日志储存的您的操作记录，包括网站浏览记录、软件使用记录、点击记录等信息。"
}
