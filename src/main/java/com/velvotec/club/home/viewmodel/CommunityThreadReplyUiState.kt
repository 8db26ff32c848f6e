/*
 * State starts as loading and not submitting, with a null cookie code and no cookie options.
 */
package com.velvotec.club.home.viewmodel

data class CommunityThreadReplyUiState(
    val loading: Boolean = true,
    val submitting: Boolean = false,
    val cookieCode: String? = null,
    val cookieOptions: List<String> = emptyList()
)
