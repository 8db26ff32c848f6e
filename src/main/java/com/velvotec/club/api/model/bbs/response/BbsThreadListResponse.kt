/*
 * Pairs a total with a list of BbsThreadItem; both default to null.
 */
package com.velvotec.club.api.model.bbs.response

data class BbsThreadListResponse(
    val total: Int? = null,
    val list: List<BbsThreadItem>? = null,
)
