/*
 * Holds a list of thread items with paging flags; by default it is empty, hasMore is true and
 * nothing is loading.
 */
package com.velvotec.club.home.model

data class CommunityThreadPage(
    val threads: List<CommunityThreadItem> = emptyList(),
    val hasMore: Boolean = true,
    val isLoadingMore: Boolean = false,
)
