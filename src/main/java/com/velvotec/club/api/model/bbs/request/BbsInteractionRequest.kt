package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

/**
 * 串/回复的交互请求模型
 *
 * @param threadId     主题 ID
 * @param replyId      回复 ID（可选）
 */
data class BbsInteractionRequest(
    @SerializedName("thread_id") val threadId: Long,
    @SerializedName("reply_id") val replyId: Long? = null
)
