package com.velvotec.club.api.model.post.request

/** 发帖 / 重新编辑帖子：postId 为空时新建；images 为以逗号连接的图片地址，workId 为关联的作品 */
data class PostPublishRequest(
    val postId: String?,
    val title: String?,
    val content: String?,
    val images: String?,
    val workId: Long?,
)
