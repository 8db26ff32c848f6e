/*
 * Wraps a TextView so its displayed text can be read and replaced as a title.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.widget.TextView

class CLMenuTitleTextHelper(
    private val titleView: TextView
) {

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }
}
