package com.velvotec.club.home

/**
 * Collects CommunityPostUiState into the post screen; the work is done by [UiStateCollector].
 */
internal typealias ObserveStateCollector = UiStateCollector
