/*
 * Wraps invite and app-entry reward data behind null-safe views that default to empty text or
 * lists. When a claim succeeds, the app-entry data is updated in place.
 */
package com.velvotec.club.pindou.api

data class PinDouRewardOverview(
    val invite: PinDouInviteRewardConfig? = null,
    val appEntry: PinDouAppEntryReward? = null
) {
    val inviterRewardText: String
        get() = invite?.inviter?.rewardText ?: ""

    val inviteeRewardText: String
        get() = invite?.invitee?.rewardText ?: ""

    var appEntryClaimed: Boolean
        get() = appEntry?.claimed == true
        set(value) {
            // The assignment does nothing when appEntry is null.
            appEntry?.claimed = value
        }

    val appEntryRewardText: String
        get() = appEntry?.rewardText ?: ""

    val appEntryRewards: List<PinDouRewardItem>
        get() = appEntry?.rewards ?: emptyList()

    val appEntryClaimedAt: String?
        get() = appEntry?.claimedAt

    /**
     * Marks the entry claimed even when result is null. Text, rewards and claim time are replaced
     * only when the result has non-blank or non-empty values.
     */
    fun applyClaimResult(result: PinDouClaimRewardResult?) {
        val currentAppEntry = appEntry ?: return
        currentAppEntry.claimed = true
        if (!result?.rewardText.isNullOrBlank()) {
            currentAppEntry.rewardText = result?.rewardText
        }
        if (!result?.rewards.isNullOrEmpty()) {
            currentAppEntry.rewards = result?.rewards
        }
        if (!result?.claimedAt.isNullOrBlank()) {
            currentAppEntry.claimedAt = result?.claimedAt
        }
    }
}
