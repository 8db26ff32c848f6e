/*
 * Shared helpers for pindou screens: dp-to-pixel conversion through DipUtils, rounded-rectangle
 * backgrounds, a repeating checkerboard tile, compact counts in 万 units and a visible/gone toggle.
 * Each helper is stateless and builds a new value on every call.
 */
package com.velvotec.club.pindou

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.common.bis.utils.DipUtils

object PinDouUiUtils {
    fun dp(context: Context, value: Int): Int = DipUtils.dpToPx(value)

    fun roundRect(
        color: Int,
        radiusDp: Int,
        strokeColor: Int? = null,
        strokeDp: Int = 0,
        context: Context
    ): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dp(context, radiusDp).toFloat()
            // A border is drawn only when a color is given and the width is positive, so the
            // defaults give a fill with no border.
            if (strokeColor != null && strokeDp > 0) {
                setStroke(dp(context, strokeDp), strokeColor)
            }
        }
    }

    /**
     * Builds a tileable two-tone checkerboard drawable.
     */
    fun checkerDrawable(context: Context): BitmapDrawable {
        // Each cell is at least 8 px even if the conversion returns less, and the bitmap holds 2×2
        // cells.
        val size = dp(context, 8).coerceAtLeast(8)
        val bitmapSize = size * 2

        // Create bitmap and draw checkerboard pattern
        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val colors = intArrayOf(Color.rgb(238, 238, 238), Color.rgb(248, 248, 248))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        for (y in 0 until 2) {
            for (x in 0 until 2) {
                // (y + x) % 2 puts the first color at (0,0) and (1,1) and the second at the other
                // two cells.
                paint.color = colors[(y + x) % 2]
                canvas.drawRect(
                    (x * size).toFloat(),
                    (y * size).toFloat(),
                    ((x + 1) * size).toFloat(),
                    ((y + 1) * size).toFloat(),
                    paint
                )
            }
        }

        val drawable = BitmapDrawable(context.resources, bitmap)
        // REPEAT on both axes tiles the 2×2 bitmap across any bounds into a continuous
        // checkerboard.
        drawable.tileModeX = Shader.TileMode.REPEAT
        drawable.tileModeY = Shader.TileMode.REPEAT
        return drawable
    }

    fun formatCount(value: Int): String {
        // Negative values clamp to 0, and values up to 9999 are returned as plain digits.
        val safe = value.coerceAtLeast(0)
        if (safe <= 9999) return safe.toString()
        // wan is capped at 9999, and remainder holds the next two digits, truncated: 12345 →
        // "1.23万", 15000 → "1.5万", 10500 → "1.05万", 10050 → "1万".
        val wan = (safe / 10000).coerceAtMost(9999)
        val remainder = (safe % 10000) / 100
        return when {
            // From 1000万 upward the decimals are dropped.
            wan >= 1000 || remainder == 0 -> "${wan}万"
            remainder % 10 == 0 -> "$wan.${remainder / 10}万"
            else -> "$wan.${remainder.toString().padStart(2, '0')}万"
        }
    }

    fun setVisibleGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
