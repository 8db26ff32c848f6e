/*
 * Wraps the board list. boardItems() turns a missing list into an empty one.
 */
package com.velvotec.club.api.model.bbs.response

/**
 * 板块列表响应。
 */
data class BbsBoardsResponse(
    val list: List<BbsBoardItem>? = null,
) {
    fun boardItems(): List<BbsBoardItem> = list.orEmpty()
}
