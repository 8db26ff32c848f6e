/*
 * Holds one invite-reward record and derives the display strings for it: title, status label and
 * formatted redeem time.
 */
package com.velvotec.club.pindou.api

import com.google.gson.annotations.SerializedName

data class PinDouInviteRecordItem(
    @SerializedName("id") val recordId: String? = null,
    val participantNickname: String? = null,
    val participantRole: String? = null,
    val rewards: List<PinDouRewardItem>? = null,
    val rewardText: String? = null,
    val status: String? = null,
    val redeemedAt: String? = null,
    val grantedAt: String? = null,
) {
    /**
     * The comparison ignores case, and a null role yields false, so the record reads as an
     * invitation received.
     */
    val isInviter: Boolean
        get() = participantRole.equals("inviter", ignoreCase = true)

    val displayTitle: String
        get() {
            // A null or blank nickname falls back to the generic friend label.
            val name = participantNickname?.takeIf(String::isNotBlank) ?: "好友"
            return if (isInviter) "你邀请了 $name" else "$name 邀请了你"
        }

    val statusText: String
        get() = when (PinDouRewardStatus.from(status)) {
            PinDouRewardStatus.PENDING -> "发放中"
            PinDouRewardStatus.GRANTED -> "已到账"
            PinDouRewardStatus.FAILED -> "发放失败"
            // Unrecognised statuses show no label.
            PinDouRewardStatus.UNKNOWN -> ""
        }

    val formattedRedeemedAt: String
        get() = PinDouTimeFormatter.format(redeemedAt)
}
