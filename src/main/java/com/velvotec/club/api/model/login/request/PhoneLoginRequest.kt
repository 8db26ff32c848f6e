package com.velvotec.club.api.model.login.request

/**
 * 手机验证+登录请求
 */
data class PhoneLoginRequest(
    val phone: String?,
    val code: String?
)
