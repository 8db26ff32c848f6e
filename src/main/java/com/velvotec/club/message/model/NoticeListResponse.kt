/*
 * One page of notices together with the overall total and the unread notice count.
 */
package com.velvotec.club.message.model

data class NoticeListResponse(
    val list: List<NoticeItem> = emptyList(),
    val total: Int = 0,
    val unreadNoticeNum: Int = 0
)
