/*
 * Bundles one post submission; title, imageUrls and aaString may be null, the last two by default.
 */
package com.velvotec.club.home.viewmodel

data class CommunityPostSubmitInput(
    val title: String?,
    val content: String,
    val withTitle: Boolean,
    val isImageMode: Boolean,
    val imageUrls: String? = null,
    val aaString: String? = null
)
