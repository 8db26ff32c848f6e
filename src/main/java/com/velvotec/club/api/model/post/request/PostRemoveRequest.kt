package com.velvotec.club.api.model.post.request

/** 发帖移除 */
data class PostRemoveRequest(
    val postId: String?,
)
