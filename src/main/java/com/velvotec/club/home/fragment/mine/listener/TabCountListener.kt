package com.velvotec.club.home.fragment.mine.listener

/**
 * A tab page that reports how many items it shows, so the tab title can carry the count.
 */
interface TabCountListener {
    /**
     * The current count, or null when none is known yet.
     */
    fun getCurrentCount(): Int?

    fun setOnCountChangeListener(listener: (Int) -> Unit)
}
