package com.business.core.libs.cloperationview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Size

/**
 * Helpers for the operation views.
 */
object Utils {
    private val SIZE_PATTERN = Regex("(\\d+)[xX*_](\\d+)")

    /**
     * Reads the image size the url carries, e.g. "ad_750x300.png" or "...?w=750&h=300".
     * Returns 0x0 when the url names no size.
     */
    @JvmStatic
    fun getSizeFromUrl(url: String?): Size {
        if (url.isNullOrEmpty()) return Size(0, 0)
        val w = Regex("[?&]w(?:idth)?=(\\d+)").find(url)?.groupValues?.get(1)?.toIntOrNull()
        val h = Regex("[?&]h(?:eight)?=(\\d+)").find(url)?.groupValues?.get(1)?.toIntOrNull()
        if (w != null && h != null && w > 0 && h > 0) return Size(w, h)
        val name = url.substringBefore('?').substringAfterLast('/')
        val match = SIZE_PATTERN.findAll(name).lastOrNull() ?: return Size(0, 0)
        val width = match.groupValues[1].toIntOrNull() ?: 0
        val height = match.groupValues[2].toIntOrNull() ?: 0
        return if (width > 0 && height > 0) Size(width, height) else Size(0, 0)
    }

    /**
     * False when the context belongs to an activity that is finishing or destroyed.
     */
    @JvmStatic
    fun isAlive(context: Context?): Boolean {
        var ctx = context ?: return false
        while (ctx is ContextWrapper && ctx !is Activity) {
            val base = ctx.baseContext ?: break
            if (base === ctx) break
            ctx = base
        }
        if (ctx is Activity) {
            return !ctx.isFinishing && !ctx.isDestroyed
        }
        return true
    }
}
