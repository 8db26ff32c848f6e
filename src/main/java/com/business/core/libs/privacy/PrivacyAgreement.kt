/*
 * Records in shared preferences whether the privacy agreement was accepted, and builds the login
 * protocol tip as styled text. The flag is read and written under a single key built by
 * getPrivacyAgreementKey. getAgreement parses an HTML string resource and replaces every link span
 * with one that has its own colour, no underline, and opens its URL in WebViewActivity.
 */
package com.business.core.libs.privacy

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.business.activity.WebViewActivity
import com.velvotec.club.R

import kotlin.jvm.JvmStatic

object PrivacyAgreement {
    private const val KEY_PRIVACY_AGREEMENT = "privacyAgreement"

    @JvmStatic
    fun isPrivacyAgreementAgreed(context: Context): Boolean {
        // Returns false until setPrivacyAgreementAgreed has stored a value under the key.
        return getSharedPreference(context).getBoolean(
            getPrivacyAgreementKey(), false
        )
    }

    @JvmStatic
    fun setPrivacyAgreementAgreed(context: Context, value: Boolean = true) {
        getSharedPreference(context).edit()
            .putBoolean(getPrivacyAgreementKey(), value).apply()
    }

    @JvmStatic
    fun getAgreement(context: Context?): Spannable {
        // A null context yields empty text instead of failing.
        return if (context == null) {
            SpannableStringBuilder()
        } else {
            val html = context.getString(R.string.clp_login_protocol_tip)
            val spannable =
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null,) as Spannable

            // The spans are collected into an array before the loop, so the replacement spans
            // added inside it are not visited again.
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in spans) {
                // Replace each link with a styled span that opens in WebViewActivity
                val url: String = span.url
                // The replacement copies the original's start, end and flags, so it covers exactly
                // the same text and behaves the same when that text is edited.
                spannable.setSpan(object: URLSpan(url) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color =
                            Color.parseColor("#4f91f3")
                        ds.isUnderlineText = false
                    }

                    override fun onClick(view: View) {
                        WebViewActivity.enter(view.context, url)
                    }
                }, spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
                // The original URLSpan is removed so that only the replacement handles the click
                // and the styling.
                spannable.removeSpan(span)
            }

            spannable
        }

    }

    private fun getSpannable(context: Context, getTips: (Context) -> Spannable): Spannable {
        val spannable = getTips(context)

        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        val colorLink = ContextCompat.getColor(context, R.color.clTextColorLink)
        for (span in spans) {
            // Replace each link with a styled span that opens in WebViewActivity
            val url: String = span.url
            spannable.setSpan(object: URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = colorLink
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    WebViewActivity.enter(view.context, url)
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
            spannable.removeSpan(span)
        }

        return spannable
    }

    private fun getPrivacyAgreementKey(): String {
        // Produces "privacyAgreement-key", the single preference key used by both the getter and
        // the setter.
        return "$KEY_PRIVACY_AGREEMENT-key"
    }
}
