package com.velvotec.club.api.model.user.request

/**
 * 申请成为创作者 请求体
 *
 * @property uid 申请的账号ID
 */
data class CreatorApplyRequest(
    val uid: String?,
)
