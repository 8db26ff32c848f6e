/*
 * Holds one reward's amount and unit, and maps the raw status string to an enum each time it is
 * read.
 */
package com.velvotec.club.pindou.api

data class PinDouRewardItem(
    val type: String? = null,
    val value: Double? = 0.0,
    val unit: String? = null,
    val status: String? = null
) {
    val rewardStatus: PinDouRewardStatus
        get() = PinDouRewardStatus.from(status)
}
