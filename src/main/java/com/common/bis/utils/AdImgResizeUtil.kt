/*
 * Converts an ad image's pixel size into a display size that fits within bounds, returned as an
 * MSize. The bounds default to the display metrics of the application's customActivity. Oversized
 * sides are scaled down and the other side is scaled with them.
 */
package com.common.bis.utils

import com.business.app.CyApplication
import com.common.model.forum.MSize
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AdImgResizeUtil {


    @JvmStatic
    @JvmOverloads
    fun resizeImg(width: Int, height: Int, maxWidth:Int = CyApplication.instance().customActivity.resources.displayMetrics.widthPixels,
                  maxHeight:Int = CyApplication.instance().customActivity.resources.displayMetrics.heightPixels): MSize {
        val mSize = MSize()
        // Integer division halves each side before DensityUtil.dip2px, so an odd value loses its
        // remainder; a width of 301 passes 150.
        var widthPx = DensityUtil.dip2px(CyApplication.instance().customActivity, width / 2)
        var heightPx = DensityUtil.dip2px(CyApplication.instance().customActivity, height / 2)

        val mMaxWidth = maxWidth
        val mMaxHeight = maxHeight

        var finalWidth = mMaxWidth
        var finalHeight = mMaxHeight

        // Width is clamped first and height scaled by the same factor. If the height still
        // overflows, the width is scaled again. Example: bounds 1000x2000 and 2000x1000 px give
        // scale 0.5, height 500, result 1000x500.
        if (widthPx > mMaxWidth) {
            val scale = mMaxWidth / widthPx.toFloat()
            heightPx = (heightPx * scale).toInt()
        } else {
            finalWidth = widthPx
        }
        if (heightPx > mMaxHeight) {
            val scale = mMaxHeight / heightPx.toFloat()
            finalWidth = (finalWidth * scale).toInt()
        } else {
            finalHeight = heightPx
        }

        mSize.height = finalHeight
        mSize.width = finalWidth

        return mSize
    }


}
