/*
 * Keeps mutable plaza state: a list of publications, the chosen Sort and Boolean flags that start
 * false; copy() shares the same list instance.
 */
package com.velvotec.club.home.model

import com.velvotec.club.pindou.api.PinDouPublication

data class CyHomePinDouPlazaData(
    var list: MutableList<PinDouPublication> = mutableListOf(),
    var sort: Sort = Sort.POPULAR,
    var hasMore: Boolean = false,
    var isLoadingMore: Boolean = false,
    var isPaging: Boolean = false,
    var forceRefresh: Boolean = false,
    var showEmpty: Boolean = false,
) {
    /**
     * Each sort pairs a lowercase value string with a Chinese title for display.
     */
    enum class Sort(
        val value: String,
        val title: String,
    ) {
        POPULAR("popular", "热门作品"),
        LATEST("latest", "最新发布"),
    }
}
