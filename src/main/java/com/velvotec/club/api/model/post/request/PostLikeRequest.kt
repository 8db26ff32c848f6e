package com.velvotec.club.api.model.post.request

/** 帖子点赞 */
data class PostLikeRequest(
    val postId: String?,
)
