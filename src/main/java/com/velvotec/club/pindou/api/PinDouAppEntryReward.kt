package com.velvotec.club.pindou.api

/**
 * Mutable reward state; claimed starts false, while the other fields stay null until set.
 */
data class PinDouAppEntryReward(
    var claimed: Boolean? = false,
    var rewards: List<PinDouRewardItem>? = null,
    var rewardText: String? = null,
    var claimedAt: String? = null
)
