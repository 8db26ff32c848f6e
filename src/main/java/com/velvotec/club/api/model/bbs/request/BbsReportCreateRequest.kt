/*
 * Request body for reporting a post: targetId names the thread or reply, and reportType says which
 * of the two it is.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsReportCreateRequest(
    @SerializedName("target_id") val targetId: Long,
    @SerializedName("report_type") val reportType: Int,
    val reason: String,
    val content: String? = null,
    @SerializedName("image_urls") val imageUrls: String? = null
) {
    /**
     * reportType takes one of these, e.g. 3 when targetId is a reply.
     */
    companion object {
        const val TYPE_THREAD = 2  // 举报主题帖
        const val TYPE_REPLY = 3   // 举报回复
    }
}
