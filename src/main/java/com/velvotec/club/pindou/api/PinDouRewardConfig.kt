/*
 * Pairs a list of reward items with display text; either may be absent.
 */
package com.velvotec.club.pindou.api

data class PinDouRewardConfig(
    val rewards: List<PinDouRewardItem>? = null,
    val rewardText: String? = null
)
