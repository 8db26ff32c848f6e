package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

/**
 * 删除串请求模型
 *
 * @property replyId 要删除的串id
 */
data class BbsReplyDeleteRequest(
    @SerializedName("reply_id") val replyId: Long
)
