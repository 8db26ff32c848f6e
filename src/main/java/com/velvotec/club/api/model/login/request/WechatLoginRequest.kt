package com.velvotec.club.api.model.login.request

/**
 * 微信登录请求
 */
data class WechatLoginRequest(
    val code: String?
)
