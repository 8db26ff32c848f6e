/*
 * Holds one community thread entry as an immutable value: identity, author, text with references
 * and display forms, image and art settings, and vote, favorite and reply counts with highlight
 * flags. Only id, userId, emotion, category, timeAgo and content must be given.
 */
package com.velvotec.club.home.model

/**
 * contentDisplay and bodyContentDisplay take content and bodyContent only at construction;
 * copy(content = ...) keeps the old contentDisplay, so pass both when changing text.
 */
data class CommunityThreadItem(
    val id: String,
    val serialNumber: Long = 0,
    val userId: String,
    val emotion: String,
    val category: String,
    val timeAgo: String,
    val displayTime: String = "",
    val content: String,
    val contentRefs: List<CommunityThreadContentRef> = emptyList(),
    val contentDisplay: CharSequence = content,
    val displayTitle: String? = null,
    val bodyContent: String = "",
    val bodyContentRefs: List<CommunityThreadContentRef> = emptyList(),
    val bodyContentDisplay: CharSequence = bodyContent,
    val aaUploadLabel: String? = null,
    val type: CommunityThreadType = CommunityThreadType.NORMAL,
    val showImages: Boolean = false,
    val imageUrls: List<String> = emptyList(),
    val aaArt: String? = null,
    val readonlyHint: String? = null,
    val upvote: Int = 0,
    val favorite: Int = 0,
    val downvote: Int = 0,
    val replyCount: Int = 0,
    val highlightUpvote: Boolean = false,
    val highlightReplied: Boolean = false,
    val highlightFavorite: Boolean = false,
    val highlightDownvote: Boolean = false,
    val userIdMuted: Boolean = false,
    val isSelf: Boolean = false
)
