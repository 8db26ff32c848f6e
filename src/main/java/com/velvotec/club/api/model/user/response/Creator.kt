package com.velvotec.club.api.model.user.response

/**
 * Author shown on a recommended post (CyIntroduceModel.user).
 */
data class Creator(
    val id: String? = null,
    val uid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
)
