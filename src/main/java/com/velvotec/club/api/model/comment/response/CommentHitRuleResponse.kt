package com.velvotec.club.api.model.comment.response

/**
 * Like state of a comment after a like tap.
 */
data class CommentHitRuleResponse(
    val is_hit_rule: Boolean = false,
    val current_hit_rule_count: Int = 0,
)
