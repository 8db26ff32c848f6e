/*
 * Holds one page of invite records and decides whether another page should be requested.
 */
package com.velvotec.club.pindou.api

data class PinDouInviteRecordPage(
    val items: List<PinDouInviteRecordItem>? = null,
    val meta: PinDouPageMeta? = null,
) {
    fun hasMore(pageSize: Int): Boolean {
        val current = meta?.currentPage
        val total = meta?.totalPages
        return if (current != null && total != null) {
            current < total
        } else {
            // Without page meta, a full page (20 items for pageSize 20) is taken to mean more may
            // follow.
            items.orEmpty().size >= pageSize
        }
    }
}
