package com.velvotec.club.home.util

import com.velvotec.club.home.model.CommunityThreadContentRef
import com.velvotec.club.home.model.CommunityThreadItem

/**
 * Last step before mapped threads are shown: each ref key is kept once (a ref that carries quote
 * text wins), and the display texts are reset to the current content.
 */
object CommunityThreadDisplayPreparer {

    fun prepare(item: CommunityThreadItem): CommunityThreadItem {
        return item.copy(
            contentRefs = distinctRefs(item.contentRefs),
            contentDisplay = item.content,
            bodyContentRefs = distinctRefs(item.bodyContentRefs),
            bodyContentDisplay = item.bodyContent
        )
    }

    fun prepareList(items: List<CommunityThreadItem>): List<CommunityThreadItem> {
        return items.map { prepare(it) }
    }

    internal fun distinctRefs(refs: List<CommunityThreadContentRef>): List<CommunityThreadContentRef> {
        if (refs.size < 2) return refs
        val byKey = LinkedHashMap<String, CommunityThreadContentRef>()
        refs.forEach { ref ->
            val known = byKey[ref.key]
            if (known == null || (known.quotePreview.isNullOrBlank() && !ref.quotePreview.isNullOrBlank())) {
                byKey[ref.key] = ref
            }
        }
        return byKey.values.toList()
    }
}
