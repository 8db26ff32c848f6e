package com.velvotec.club.api.model.login.request

/**
 * 更换手机号请求
 */
data class PhoneBindRequest(
    val oldPhone: String?,
    val newPhone: String?,
    val code: String?,
    val acToken: String?
)
