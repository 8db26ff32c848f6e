package com.common.bis.utils

/**
 * Size fitting for images shown inside a square limit.
 */
object ImageWHCaculateUtil {

    /**
     * Scales width and height down, keeping the ratio, so that neither is larger than max.
     * Sizes already inside the limit are returned as they are. Element 0 is the width, 1 the
     * height.
     */
    @JvmStatic
    fun wHNotMoreThenMax(width: Int, height: Int, max: Int): IntArray {
        if (width <= 0 || height <= 0 || (width <= max && height <= max)) {
            return intArrayOf(width, height)
        }
        val scale = max.toFloat() / maxOf(width, height)
        return intArrayOf(Math.round(width * scale), Math.round(height * scale))
    }
}
