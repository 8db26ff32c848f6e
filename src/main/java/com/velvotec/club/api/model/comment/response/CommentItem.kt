package com.velvotec.club.api.model.comment.response

import com.google.gson.annotations.SerializedName

/**
 * One comment or reply. like_count and is_hit_rule (liked) change locally after a like.
 */
data class CommentItem(
    val id: String? = null,
    val comment_id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val content: String? = null,
    val floor: Int? = null,
    val created_at: String? = null,
    var like_count: Int = 0,
    var is_hit_rule: Boolean = false,
    val canDel: Int = 0,
    @SerializedName("reply_count") val replyCount: Int? = null,
) {
    /**
     * Applies the server's answer to a like tap.
     */
    fun handleHitRuleResult(result: CommentHitRuleResponse) {
        is_hit_rule = result.is_hit_rule
        like_count = result.current_hit_rule_count
    }
}
