/*
 * Converts reply records from the BBS API into CommunityReplyItem display models and drops any
 * reply without an id. mapReply turns nulls into empty strings, zero counts and false flags. It
 * passes ref matching to BbsContentRefMapper and bracketed time formatting to BbsDisplayTime. It
 * builds an ASCII-art upload label only when the trimmed aaString is not blank.
 */
package com.velvotec.club.home.mapper

import com.velvotec.club.api.model.bbs.response.BbsRefItem
import com.velvotec.club.api.model.bbs.response.BbsReplyItem
import com.velvotec.club.home.model.CommunityReplyItem
import com.velvotec.club.home.util.BbsDisplayTime

object BbsReplyMapper {
    fun mapList(items: List<BbsReplyItem>): List<CommunityReplyItem> {
        // mapNotNull keeps input order and skips replies without an id, so the output can be
        // shorter than the input.
        return items.mapNotNull { mapReply(it) }
    }

    fun mapReply(item: BbsReplyItem): CommunityReplyItem? {
        val id = item.id ?: return null
        val content = item.content.orEmpty().trim()
        // Blank or whitespace-only art becomes null, which marks the reply as having no art and
        // also suppresses the upload label.
        val aa = item.aaString?.trim().orEmpty().ifBlank { null }
        return CommunityReplyItem(
            id = id,
            cookieCode = item.cookieCode.orEmpty(),
            content = content,
            contentRefs = BbsContentRefMapper.mapContentRefs(item.ref, content),
            timeAgo = formatTimeAgo(item.createdAt),
            createdAtRaw = BbsDisplayTime.formatBracket(item.createdAt),
            imageUrls = parseImageUrls(item.imageUrls),
            likeCount = item.likeCount ?: 0,
            isLiked = item.isLiked == true,
            unlikeCount = item.unlikeCount ?: 0,
            isUnliked = item.isUnliked == true,
            isSelf = item.isSelf == true,
            aaString = aa,
            aaUploadLabel = resolveAaUploadLabel(item.ref, id, !aa.isNullOrBlank())
        )
    }

    private fun parseImageUrls(raw: String?): List<String> {
        // A null or empty string yields an empty list, and "a.png, ,b.png" yields [a.png, b.png].
        return raw.orEmpty()
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    private fun resolveAaUploadLabel(ref: List<BbsRefItem>?, replyId: Long, hasAa: Boolean): String? {
        if (!hasAa) return null
        // The first ref whose value, or else whose key, contains ART_ in any case supplies the
        // label id, and the value is checked before the key of the same ref.
        val serverUploadId = ref.orEmpty().firstNotNullOfOrNull { item ->
            item.v?.trim()?.takeIf { it.contains("ART_", ignoreCase = true) }
                ?: item.k?.trim()?.takeIf { it.contains("ART_", ignoreCase = true) }
        }
        // Without a server id the reply id modulo 100, padded to two digits, is used, so id 1234
        // gives ART_REPLY_AA_34 and id 7 gives ART_REPLY_AA_07.
        return if (serverUploadId.isNullOrBlank()) {
            "ASCII_UPLOAD: [ART_REPLY_AA_${(replyId % 100).toString().padStart(2, '0')}]"
        } else {
            "ASCII_UPLOAD: [$serverUploadId]"
        }
    }

    private fun formatTimeAgo(createdAt: String?): String {
        // The raw timestamp text is returned unchanged, or an empty string for null or blank
        // input.
        if (createdAt.isNullOrBlank()) return ""
        return createdAt
    }

    private fun parseTimeMillis(raw: String?): Long? {
        return BbsDisplayTime.parseMillis(raw)
    }
}
