/*
 * Maps a letter to the adapter position to scroll to, or -1 for none.
 */
package com.business.core.libs.libraries.clui.sidebar

interface SideBarIndex {
    fun getToSelectionPosition(letter: Char): Int
}
