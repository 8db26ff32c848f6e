/*
 * Display values for one sign-in reward entry: colour int, three texts and an unlocked flag.
 */
package com.velvotec.club.home.viewmodel

data class CommunitySignInRewardUi(
    val dotColor: Int,
    val title: String,
    val desc: String,
    val statusText: String,
    val unlocked: Boolean
)
