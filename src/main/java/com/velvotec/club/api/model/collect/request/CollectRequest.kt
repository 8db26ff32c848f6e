package com.velvotec.club.api.model.collect.request

/**
 * 收藏/取消收藏 请求体
 *
 * @property type 收藏类型（1 = 创作者，2 = 帖子）
 * @property targetId 收藏对象ID
 */
data class CollectRequest(
    val type: Int,
    val targetId: String?,
)
