/*
 * Immutable state of the post screen, which starts out loading, not submitting, with no boards, no
 * cookie code and no cookie options.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.home.model.CommunityBoardItem

/**
 * selectedBoardIndex defaults to the view model's NO_BOARD_SELECTED constant rather than any list
 * index.
 */
data class CommunityPostUiState(
    val loading: Boolean = true,
    val submitting: Boolean = false,
    val boards: List<CommunityBoardItem> = emptyList(),
    val selectedBoardIndex: Int = CommunityPostViewModel.NO_BOARD_SELECTED,
    val cookieCode: String? = null,
    val cookieOptions: List<String> = emptyList(),
    val mood: String = "(　ﾟ 3ﾟ)"
)
