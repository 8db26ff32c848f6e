package com.velvotec.club.pindou.api

/**
 * Pairs optional reward settings for the inviting and invited sides; either may be null.
 */
data class PinDouInviteRewardConfig(
    val inviter: PinDouRewardConfig? = null,
    val invitee: PinDouRewardConfig? = null,
)
