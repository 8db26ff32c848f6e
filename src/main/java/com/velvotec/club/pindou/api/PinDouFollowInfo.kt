/*
 * Follow state for a user, defaulting to not following with zero counts.
 */
package com.velvotec.club.pindou.api

data class PinDouFollowInfo(
    val isFollowing: Boolean = false,
    val followersCount: Int = 0,
    val followingCount: Int = 0,
)
