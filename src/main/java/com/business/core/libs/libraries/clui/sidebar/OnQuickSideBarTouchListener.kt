/*
 * Callbacks for the letter under the finger and for touch start and end.
 */
package com.business.core.libs.libraries.clui.sidebar

interface OnQuickSideBarTouchListener {
    fun onLetterChanged(letter: Char, position: Int, y: Float)
    fun onLetterTouching(touching: Boolean)
}
