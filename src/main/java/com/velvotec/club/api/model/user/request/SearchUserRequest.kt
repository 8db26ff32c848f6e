package com.velvotec.club.api.model.user.request

/**
 * 搜索用户 请求体
 *
 * @property keywords 关键词
 */
data class SearchUserRequest(
    val keywords: String,
)
