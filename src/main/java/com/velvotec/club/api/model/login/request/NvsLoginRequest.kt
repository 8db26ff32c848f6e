package com.velvotec.club.api.model.login.request

/**
 * NVS 登录请求
 */
data class NvsLoginRequest(
    val phone: String?,
    val salt: String?
)
