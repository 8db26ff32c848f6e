/*
 * Author totals of likes, favorites and views, each defaulting to zero.
 */
package com.velvotec.club.pindou.api

data class PinDouAuthorStats(
    val totalLikes: Int = 0,
    val totalFavorites: Int = 0,
    val totalViews: Int = 0
)
