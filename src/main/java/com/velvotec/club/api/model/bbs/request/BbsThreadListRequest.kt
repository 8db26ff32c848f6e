/*
 * Paging request for the thread list; defaults give page 1, 20 per page, no boards excluded.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsThreadListRequest(
    @SerializedName("exclude_board_ids") val excludeBoardIds: String? = null,
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 20
)
