package com.velvotec.club.api.model.subscribe.response

/**
 * A creator's subscribers, the one who paid most first.
 */
data class SubscribeUserListResponse(
    val list: List<SubscribeUserItem>? = null,
    val total: Int? = null,
)
