/*
 * Lays out ViewPager pages as a stack of cards, using the position the pager passes for each page.
 * Pages within two positions of the current one slide toward the centre, shrink and fade in
 * proportion to their distance. A negative translation Z puts them behind nearer cards. Pages
 * farther than two positions become fully transparent at minimum scale.
 */
package com.velvotec.club.common.widget

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.ranges.coerceIn

/**
 * 卡片堆叠转场效果 - 前面的卡片层叠在后面的卡片前面
 */
class CardStackPageTransformer : ViewPager.PageTransformer {
    private val MIN_SCALE = 0.5f // 最小缩放
    private val MAX_SCALE = 0.80f // 最大缩放
    /**
     * Distance in pages beyond which a page is hidden; it is also the divisor that maps distance
     * 0..2 onto the MAX_SCALE..MIN_SCALE range.
     */
    private val MAX_POSITION = 2f // 堆叠卡片数量
    
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val absPosition = abs(position)

        when {
            // 屏幕外左侧的页面
            position < -MAX_POSITION -> {
                view.alpha = 0f
                view.scaleX = MIN_SCALE
                view.scaleY = MIN_SCALE
            }
            // 当前页面和左侧的页面
            position <= 0 -> {
                view.alpha = when {
                    // Alpha drops 0.3 per page: position -1 gives 0.7, and position -2 falls to
                    // the second formula, giving 0.7 - 0.3 = 0.4.
                    absPosition <= 1 -> (1 - absPosition * 0.3f).coerceIn(0.4f, 1f)
                    absPosition <= 2 -> (0.7f - (absPosition - 1) * 0.3f).coerceIn(0.2f, 0.7f)
                    else -> (0.4f - (absPosition - 2) * 0.2f).coerceIn(0f, 0.4f)
                }
                // Position is negative here, so the page moves right toward the centre by 0.8 page
                // widths per page of distance; position -1 shifts it 0.8 × width.
                view.translationX = -pageWidth * MAX_SCALE * position
                // Z equals the negative position, so a card two pages away lies under a card one
                // page away.
                ViewCompat.setTranslationZ(view, position)
                // Linear from 0.8 at distance 0 down to 0.5 at distance 2; position -1 gives 0.5 +
                // 0.3 × 0.5 = 0.65.
                val scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - absPosition / MAX_POSITION)
                view.scaleX = scaleFactor.coerceIn(MIN_SCALE, MAX_SCALE)
                view.scaleY = scaleFactor.coerceIn(MIN_SCALE, MAX_SCALE)
            }
            
            // 当前页面
            position == 0f -> {
                view.translationX = 0f
                view.scaleX = MAX_SCALE
                view.scaleY = MAX_SCALE
                view.alpha = 1f
                ViewCompat.setTranslationZ(view, 0f)
            }
            
            // 右侧页面
            position <= MAX_POSITION -> {
                view.alpha = when {
                    absPosition <= 1 -> (1 - absPosition * 0.3f).coerceIn(0.4f, 1f)
                    absPosition <= 2 -> (0.7f - (absPosition - 1) * 0.3f).coerceIn(0.2f, 0.7f)
                    else -> (0.4f - (absPosition - 2) * 0.2f).coerceIn(0f, 0.4f)
                }
                ViewCompat.setTranslationZ(view, -position)

                // Mirrors the left side: position 0.5 gives translationX -0.4 × width, alpha 0.85,
                // scale 0.725 and Z -0.5.
                view.translationX = pageWidth * MAX_SCALE * -position
                val scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - absPosition / MAX_POSITION)
                view.scaleX = scaleFactor.coerceIn(MIN_SCALE, MAX_SCALE)
                view.scaleY = scaleFactor.coerceIn(MIN_SCALE, MAX_SCALE)
            }
            
            // 屏幕外右侧的页面
            else -> {
                view.alpha = 0f
                view.scaleX = MIN_SCALE
                view.scaleY = MIN_SCALE
            }
        }
    }
}
