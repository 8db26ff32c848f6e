package com.velvotec.club.home.model

/**
 * One reply (floor) of a community thread, as shown on the thread detail page.
 * quoteFloor and quoteId are filled in by the detail view model once the thread is known;
 * quoteId has the form ">serial+floor" and is what other posts quote.
 */
data class CommunityReplyItem(
    val id: Long,
    val cookieCode: String = "",
    val content: String = "",
    val contentRefs: List<CommunityThreadContentRef> = emptyList(),
    val timeAgo: String = "",
    val createdAtRaw: String = "",
    val imageUrls: List<String> = emptyList(),
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val unlikeCount: Int = 0,
    val isUnliked: Boolean = false,
    val isSelf: Boolean = false,
    val aaString: String? = null,
    val aaUploadLabel: String? = null,
    val quoteFloor: Int = 0,
    val quoteId: String = ""
) {
    /**
     * The poster's cookie code, marked when the reply is the user's own.
     */
    val userLabel: String
        get() = if (isSelf) "$cookieCode(我)" else cookieCode

    /**
     * The bracketed creation time, e.g. "[2024-01-01 12:00:00]".
     */
    val displayTime: String
        get() = createdAtRaw

    /**
     * The reply's AA text art, or null when it has none.
     */
    val aaArt: String?
        get() = aaString

    /**
     * The floor header shown above the reply: its quote id, or "" before floors are assigned.
     */
    val refDisplayLabel: String
        get() = quoteId

    fun bodyContentText(): String = content

    /**
     * Refs whose keys occur in the reply text; they are styled inline as chips.
     */
    fun inlineContentRefs(): List<CommunityThreadContentRef> =
        contentRefs.filter { it.key.isNotEmpty() && content.contains(it.key) }
}
