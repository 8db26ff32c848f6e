package com.velvotec.club.api.model.invite

/**
 * 获取邀请码响应
 */
data class InviteCodeResponse(
    val inviteCode: String? = null,
    val shareUrl: String? = null
)
