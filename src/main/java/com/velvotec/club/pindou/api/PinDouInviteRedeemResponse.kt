/*
 * Result of redeeming an invite; both fields are nullable and default to null.
 */
package com.velvotec.club.pindou.api

data class PinDouInviteRedeemResponse(
    val inviterNickname: String? = null,
    val rewardText: String? = null,
)
