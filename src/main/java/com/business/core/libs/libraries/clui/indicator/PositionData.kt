package com.business.core.libs.libraries.clui.indicator

/**
 * Position of one navigator item in pixels: its outer bounds and the bounds of its content.
 */
class PositionData {
    var mLeft: Int = 0
    var mTop: Int = 0
    var mRight: Int = 0
    var mBottom: Int = 0
    var mContentLeft: Int = 0
    var mContentTop: Int = 0
    var mContentRight: Int = 0
    var mContentBottom: Int = 0

    fun width(): Int = mRight - mLeft

    fun horizontalCenter(): Int = mLeft + width() / 2
}
