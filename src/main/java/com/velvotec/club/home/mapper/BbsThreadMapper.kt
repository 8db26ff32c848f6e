/*
 * Converts thread records from the BBS API into CommunityThreadItem display models, using the
 * board list to fill in each thread's category. mapList builds lookups by board id and calls
 * mapThread for every thread. mapThread decides the thread type first, because that type drives
 * the category, the AA upload label and the read-only hint. Missing counts become zero and missing
 * flags become false. Ref matching goes to BbsContentRefMapper and time formatting to
 * BbsDisplayTime.
 */
package com.velvotec.club.home.mapper

import com.velvotec.club.api.model.bbs.response.BbsRefItem
import com.velvotec.club.api.model.bbs.response.BbsThreadItem
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import com.velvotec.club.home.util.BbsDisplayTime

object BbsThreadMapper {
    fun mapList(threads: List<BbsThreadItem>, boards: List<CommunityBoardItem>): List<CommunityThreadItem> {
        // When two boards share an id the later one wins. A thread whose boardId matches no board
        // gets a null tag and a null name.
        val boardTagMap = boards.associate { it.id to it.tag }
        // A leading "::" is stripped from board labels before they serve as the fallback category
        // name.
        val boardLabelMap = boards.associate { it.id to it.label.removePrefix("::") }
        return threads.map { mapThread(it, boardTagMap[it.boardId], boardLabelMap[it.boardId]) }
    }

    fun mapThread(
        thread: BbsThreadItem,
        boardTag: String?,
        boardName: String?
    ): CommunityThreadItem {
        val aa = thread.aaString?.trim().orEmpty().ifBlank { null }
        val imageUrls = parseImageUrls(thread.imageUrls)
        val hasImages = imageUrls.isNotEmpty()
        // Sage takes precedence, so a sage-locked thread is typed SAGE even when it carries ASCII
        // art and never gets the [AA] category.
        val sageLocked = thread.containsRefKeyword("sage")
        val type = when {
            sageLocked -> CommunityThreadType.SAGE
            !aa.isNullOrBlank() -> CommunityThreadType.AA_ART
            else -> CommunityThreadType.NORMAL
        }
        val title = thread.title?.trim().orEmpty()
        val body = thread.content?.trim().orEmpty()
        // content joins title and body for the combined display. Refs are mapped twice, once
        // against content and once against the body alone, so each text gets its own ref mapping.
        val content = buildContent(thread)
        val contentRefs = BbsContentRefMapper.mapContentRefs(thread.ref, content)
        val aaBodyContentRefs = BbsContentRefMapper.mapContentRefs(thread.ref, body)
        // Falls back to the thread id and then to 0 when the server omits the serial number, and
        // this value also feeds the AA label fallback.
        val serialNumber = thread.serialNumber ?: thread.id ?: 0L
        return CommunityThreadItem(
            id = thread.id?.toString().orEmpty(),
            serialNumber = serialNumber,
            userId = thread.cookieCode.orEmpty(),
            emotion = resolveEmotion(thread),
            category = resolveCategory(
                type = type,
                thread = thread,
                boardTag = boardTag,
                boardNameFromList = boardName
            ),
            timeAgo = formatTimeAgo(thread.createdAt),
            displayTime = BbsDisplayTime.formatBracket(thread.createdAt),
            content = content,
            contentRefs = contentRefs,
            displayTitle = title.ifEmpty { null },
            bodyContent = body,
            bodyContentRefs = aaBodyContentRefs,
            aaArt = aa,
            aaUploadLabel = resolveAaUploadLabel(thread.ref, serialNumber, !aa.isNullOrBlank()),
            type = type,
            showImages = hasImages,
            imageUrls = imageUrls,
            readonlyHint = if (sageLocked) "$ 该串已进入只读模式，无法回复" else null,
            upvote = thread.likeCount ?: 0,
            favorite = thread.favoriteCount ?: 0,
            downvote = thread.unlikeCount ?: 0,
            replyCount = thread.replyCount ?: 0,
            highlightUpvote = thread.isLiked == true,
            highlightReplied = thread.isReplied == true,
            highlightFavorite = thread.isFavorited == true,
            highlightDownvote = thread.isUnliked == true
        )
    }

    /**
     * 板块标签优先级：AA 类型 → 帖子自带板块名 → 板块标签 → 板块列表名称 → 默认 [日常]
     */
    private fun resolveCategory(
        type: CommunityThreadType,
        thread: BbsThreadItem,
        boardTag: String?,
        boardNameFromList: String?
    ): String {
        // AA art overrides every board source. A thread boardName of "news" becomes "[news]",
        // while a boardTag is returned as it is, without brackets being added.
        if (type == CommunityThreadType.AA_ART) return "[AA]"
        thread.boardName?.trim()?.takeIf { it.isNotEmpty() }?.let {
            return if (it.startsWith("[")) it else "[$it]"
        }
        if (!boardTag.isNullOrBlank()) return boardTag
        boardNameFromList?.trim()?.takeIf { it.isNotEmpty() }?.let {
            return if (it.startsWith("[")) it else "[$it]"
        }
        return "[日常]"
    }

    private fun resolveEmotion(thread: BbsThreadItem): String {
        return thread.mood?.trim().orEmpty().ifBlank {
            resolveEmotionFromRef(thread.ref)
        }
    }

    private fun resolveEmotionFromRef(ref: List<BbsRefItem>?): String {
        // Matches the key "emotion" case-insensitively and uses the first such ref, and no match
        // or a null value gives an empty emotion.
        val item = ref.orEmpty().firstOrNull { it.k.equals("emotion", ignoreCase = true) } ?: return ""
        return item.v?.trim().orEmpty()
    }

    private fun parseImageUrls(raw: String?): List<String> {
        return raw.orEmpty()
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    private fun buildContent(thread: BbsThreadItem): String {
        val title = thread.title?.trim().orEmpty()
        val body = thread.content?.trim().orEmpty()
        return when {
            // A title "Hi" with a body "there" gives "Hi\nthere", and when both are empty the
            // result is empty.
            title.isNotEmpty() && body.isNotEmpty() -> "$title\n$body"
            title.isNotEmpty() -> title
            else -> body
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

    private fun resolveAaUploadLabel(
        ref: List<BbsRefItem>?,
        serialNumber: Long,
        hasAa: Boolean
    ): String? {
        if (!hasAa) return null
        // Checks each ref's value before its key for ART_ in any case, and the first match is
        // placed verbatim inside the label.
        val serverUploadId = ref.orEmpty().firstNotNullOfOrNull { item ->
            item.v?.trim()?.takeIf { it.contains("ART_", ignoreCase = true) }
                ?: item.k?.trim()?.takeIf { it.contains("ART_", ignoreCase = true) }
        }
        // Same fallback scheme as replies: serialNumber 305 gives ART_THREAD_AA_05.
        return if (serverUploadId.isNullOrBlank()) {
            "ASCII_UPLOAD: [ART_THREAD_AA_${(serialNumber % 100).toString().padStart(2, '0')}]"
        } else {
            "ASCII_UPLOAD: [$serverUploadId]"
        }
    }
}
