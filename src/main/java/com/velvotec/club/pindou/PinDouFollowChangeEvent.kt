/*
 * Follow change for one target; followingDelta is +1 when following, otherwise -1.
 */
package com.velvotec.club.pindou

data class PinDouFollowChangeEvent(
    val targetUuid: String,
    val following: Boolean
) {
    val followingDelta = if (following) 1 else -1
}
