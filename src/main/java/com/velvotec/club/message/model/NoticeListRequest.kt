/*
 * Paging parameters that default to page 1 with ten items per page.
 */
package com.velvotec.club.message.model

data class NoticeListRequest(
    val page: Int = 1,
    val pageSize: Int = 10
)
