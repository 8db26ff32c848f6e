/*
 * Holds an optional reward overview together with a claiming flag.
 */
package com.velvotec.club.home.model

import com.velvotec.club.pindou.api.PinDouRewardOverview

data class CyHomeRewardOverviewData(
    var overview: PinDouRewardOverview? = null,
    var claiming: Boolean = false,
) {
    /**
     * True only if an overview exists, its appEntry is set and appEntryClaimed is false.
     */
    fun expanded(): Boolean {
        val current = overview ?: return false
        return !current.appEntryClaimed && current.appEntry != null
    }
}
