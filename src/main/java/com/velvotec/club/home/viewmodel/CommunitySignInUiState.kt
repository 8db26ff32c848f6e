/*
 * Immutable snapshot of a community sign-in screen, holding check-in flags, day counts, progress,
 * item tallies, button caption, cookie slots, rewards and an optional toast.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.home.model.CommunityCookieSlotItem

/**
 * Defaults describe the first load: loading is true, counts are zero, lists are empty and there is
 * no toast.
 */
data class CommunitySignInUiState(
    val loading: Boolean = true,
    val checkingIn: Boolean = false,
    val todayChecked: Boolean = false,
    val continueDays: Int = 0,
    val totalDays: Int = 0,
    val currentStep: Int = 0,
    val unlockedSlots: Int = 0,
    val sageCount: Int = 0,
    val deletePowerCount: Int = 0,
    val checkInCta: String = "✦ 已在线0天 ✦",
    val cookieSlots: List<CommunityCookieSlotItem> = emptyList(),
    val rewards: List<CommunitySignInRewardUi> = emptyList(),
    val toastMessage: String? = null
)
