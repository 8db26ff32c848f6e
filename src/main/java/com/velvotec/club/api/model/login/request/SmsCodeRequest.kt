package com.velvotec.club.api.model.login.request

/**
 * 发送短信验证码请求
 */
data class SmsCodeRequest(
    val phone: String?
)
