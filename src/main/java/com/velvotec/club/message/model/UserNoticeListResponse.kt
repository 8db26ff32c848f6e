package com.velvotec.club.message.model

/**
 * One page of the user's own notices and how many there are in all.
 */
data class UserNoticeListResponse(
    val list: List<UserNoticeItem> = emptyList(),
    val total: Int = 0
)
