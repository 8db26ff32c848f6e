package com.velvotec.club.api.model.comment.request

/**
 * 一级评论点赞 请求体
 */
data class CommentHitRuleRequest(
    val param: ActionHitRuleRequest,
)
