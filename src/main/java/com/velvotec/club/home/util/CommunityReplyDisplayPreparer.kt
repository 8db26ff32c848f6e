package com.velvotec.club.home.util

import com.velvotec.club.home.model.CommunityReplyItem

/**
 * Last step before mapped replies are shown: replies repeated by paging are dropped (first one
 * kept) and each ref key is kept once.
 */
object CommunityReplyDisplayPreparer {

    fun prepareList(items: List<CommunityReplyItem>): List<CommunityReplyItem> {
        return items
            .distinctBy { it.id }
            .map { it.copy(contentRefs = CommunityThreadDisplayPreparer.distinctRefs(it.contentRefs)) }
    }
}
