/*
 * Builds the references shown for a thread from its raw ref list, where null means none. A ref is
 * kept only when three things hold: its trimmed key is non-blank, the key is neither emotion nor
 * sage in any letter case, and the key occurs in the content. Blank values and blank quote
 * previews become null.
 */
package com.velvotec.club.home.mapper

import com.velvotec.club.api.model.bbs.response.BbsRefItem
import com.velvotec.club.home.model.CommunityThreadContentRef

object BbsContentRefMapper {

    fun mapContentRefs(ref: List<BbsRefItem>?, content: String): List<CommunityThreadContentRef> {
        val filtered = ref.orEmpty()
        return filtered.mapNotNull { item ->
            val k = item.k?.trim().orEmpty()
            if (k.isEmpty() || k.equals("emotion", ignoreCase = true) || k.equals("sage", ignoreCase = true)) {
                return@mapNotNull null
            }
            // This is a case-sensitive substring check, so key "A1" is kept for content "xA1y" but
            // dropped for "xa1y".
            if (!content.contains(k)) return@mapNotNull null
            CommunityThreadContentRef(
                key = k,
                value = item.v?.trim()?.takeIf { it.isNotEmpty() },
                quotePreview = item.quoteContent?.trim()?.takeIf { it.isNotEmpty() }
            )
        }
    }
}
