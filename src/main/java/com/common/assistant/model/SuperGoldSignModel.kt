package com.common.assistant.model

/**
 * One day of the super-coin sign-in row: day number, coins, status ("0" not signed, "1" signed)
 * and whether the sign animation still has to play.
 */
data class SuperGoldSignModel(
    var day: String? = null,
    var coin: String? = null,
    var status: String? = null,
    var need_animation: Boolean = false,
)
