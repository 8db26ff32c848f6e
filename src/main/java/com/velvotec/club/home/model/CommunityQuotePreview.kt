package com.velvotec.club.home.model

/**
 * What the quote preview dialog shows for a referenced post. Every field may be missing; missing
 * content is an empty string.
 */
data class CommunityQuotePreview(
    val title: String? = null,
    val content: String = "",
    val cookieCode: String? = null,
    val createdAt: String? = null
)
