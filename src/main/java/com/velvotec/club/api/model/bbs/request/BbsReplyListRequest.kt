package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

/**
 * 获取会话详情（aka 串列表）请求模型
 *
 * @property threadId    会话 ID（线程 ID）
 * @property page        页码（从 1 开始）
 * @property pageSize    每页数量（默认10）
 * @property sortBy 排序方式（可选）
 */
data class BbsReplyListRequest(
    @SerializedName("thread_id") val threadId: Long,
    val page: Int = 1, // 分页页码默认1
    @SerializedName("page_size") val pageSize: Int = 10, // 每页默认10条
    @SerializedName("sort_by") val sortBy: Int? = null
)
