package com.velvotec.club.api.model.post.request

/** 个人帖子列表 */
data class PostListRequest(
    val uid: String?,
    val page: Int = 1,
    val pageSize: Int = 20,
)
