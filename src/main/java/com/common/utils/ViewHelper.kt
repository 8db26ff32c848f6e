package com.common.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * View clipping helpers.
 */
object ViewHelper {

    /** All four corners rounded. */
    const val OUTLINE_ALL = 0
    /** Only the top corners rounded. */
    const val OUTLINE_TOP = 1
    /** Only the bottom corners rounded. */
    const val OUTLINE_BOTTOM = 2

    /**
     * Clips the view to a rounded rectangle with the given corner radius (px). The type picks the
     * rounded corners: OUTLINE_ALL, OUTLINE_TOP or OUTLINE_BOTTOM.
     */
    @JvmStatic
    fun setViewOutline(view: View, radius: Int, type: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                val w = v.width
                val h = v.height
                if (w == 0 || h == 0) return
                when (type) {
                    OUTLINE_TOP -> outline.setRoundRect(0, 0, w, h + radius, radius.toFloat())
                    OUTLINE_BOTTOM -> outline.setRoundRect(0, -radius, w, h, radius.toFloat())
                    else -> outline.setRoundRect(0, 0, w, h, radius.toFloat())
                }
            }
        }
        view.clipToOutline = true
        view.invalidateOutline()
    }
}
