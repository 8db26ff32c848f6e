package com.velvotec.club.api.model.subscribe.request

/**
 * 创作者的订阅者列表 请求体
 *
 * @property uid 创作者ID
 */
data class SubscribeUserListRequest(
    val uid: String?,
    val page: Int = 1,
    val pageSize: Int = 20,
)
