/*
 * Wraps one page of replies decoded by Gson: the page number, the page size and the reply list,
 * any of which may be null.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsReplyListResponse(
    val page: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val list: List<BbsReplyItem>? = null
)
