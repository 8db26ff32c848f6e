/*
 * Holds the reply text and mode flag; the image and aaString fields default to null.
 */
package com.velvotec.club.home.viewmodel

data class CommunityThreadReplySubmitInput(
    val content: String,
    val isImageMode: Boolean,
    val imageUrls: String? = null,
    val aaString: String? = null
)
