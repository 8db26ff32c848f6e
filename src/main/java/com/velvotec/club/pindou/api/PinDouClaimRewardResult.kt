/*
 * Parsed reward-claim response; every field is nullable, so absent JSON keys stay null.
 */
package com.velvotec.club.pindou.api

data class PinDouClaimRewardResult(
    val newlyClaimed: Boolean? = null,
    val rewards: List<PinDouRewardItem>? = null,
    val rewardText: String? = null,
    val claimedAt: String? = null,
)
