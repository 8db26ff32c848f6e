/*
 * Holds a keyed content reference with an optional value and quote preview.
 */
package com.velvotec.club.home.model

data class CommunityThreadContentRef(
    val key: String,
    val value: String? = null,
    val quotePreview: String? = null
)
