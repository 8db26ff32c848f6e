package com.velvotec.club.api.model.comment.request

/**
 * 发表一级评论 请求体
 */
data class Comment1stSubmitRequest(
    val type: Int,
    val post_id: String?,
    val content: String,
)
