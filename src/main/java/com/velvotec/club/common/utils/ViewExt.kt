package com.velvotec.club.common.utils

import android.text.InputFilter
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velvotec.club.common.views.CyCustomButton

/**
 * Appends [filter] to the EditText's filters, keeping the ones already set.
 */
fun EditText.addInputFilter(filter: InputFilter) {
    filters = filters + filter
}

/**
 * Drops every filter of the given class, e.g. before adding a fresh one of the same kind.
 */
fun EditText.removeInputFilter(filterClass: Class<out InputFilter>) {
    filters = filters.filterNot { filterClass.isInstance(it) }.toTypedArray()
}

/**
 * Makes the button clickable again at full opacity, with the tint given by disableButton removed.
 */
fun CyCustomButton.enableButton() {
    isEnabled = true
    alpha = 1f
    backgroundTintList = null
}

/**
 * Greys the button out with [colorRes] as its background tint and stops clicks.
 */
fun CyCustomButton.disableButton(@ColorRes colorRes: Int) {
    isEnabled = false
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}
