package com.velvotec.club.api.model.comment.request

/**
 * 子评论点赞 请求体
 */
data class CommentHitRuleSubRequest(
    val param: ActionHitRuleSubRequest,
)
