/*
 * Hides a TextView when given null or empty text, otherwise sets the text and shows it; also gives
 * a view a tinted drawable resource as its background.
 */
package com.common.utils

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun TextView.safeText(data: String?) {
    if (data.isNullOrEmpty()) {
        this.visibility = View.GONE
    } else {
        text = data
        this.visibility = View.VISIBLE
    }
}

fun View.setBackgroundTint(drawableId: Int, tintColor: Int) {
    // mutate() keeps the tint from reaching other users of the same drawable, and a missing
    // resource leaves the background unchanged.
    val drawable = ContextCompat.getDrawable(context, drawableId)?.mutate()
    drawable ?: return
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, tintColor))
    background = wrappedDrawable
}
