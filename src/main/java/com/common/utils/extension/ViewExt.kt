/*
 * Shows an HTML string in a TextView with compact spacing and clickable links; a null string
 * leaves the view untouched.
 */
package com.common.utils.extension

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.richTextCompact(richText: String?) {
    richText ?: return
    movementMethod = LinkMovementMethod.getInstance()
    text = HtmlCompat.fromHtml(richText, HtmlCompat.FROM_HTML_MODE_COMPACT)

}
