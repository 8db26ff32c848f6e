package com.velvotec.club.api.model.login.request

/**
 * 验证手机号请求
 */
data class PhoneVerifyRequest(
    val phone: String?,
    val code: String?
)
