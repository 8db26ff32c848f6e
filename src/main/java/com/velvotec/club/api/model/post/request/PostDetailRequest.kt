package com.velvotec.club.api.model.post.request

/** 发帖详情 */
data class PostDetailRequest(
    val postId: String?,
)
