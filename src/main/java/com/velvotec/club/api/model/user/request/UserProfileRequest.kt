package com.velvotec.club.api.model.user.request

/**
 * 用户主页 请求体
 *
 * @property uid 用户ID
 */
data class UserProfileRequest(
    val uid: String?,
)
