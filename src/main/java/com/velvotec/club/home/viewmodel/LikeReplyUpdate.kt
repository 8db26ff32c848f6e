/*
 * Copies a reply with the new like count, keeping the old count when count is null, and sets
 * isLiked from the response's isActive flag.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.home.model.CommunityReplyItem

internal class LikeReplyUpdate(
    private val count: Int?,
    private val data: BbsInteractionResponse,
) : (CommunityReplyItem) -> CommunityReplyItem {
    override fun invoke(it: CommunityReplyItem): CommunityReplyItem {
        return it.copy(
            likeCount = count ?: it.likeCount,
            isLiked = data.isActive,
        )
    }
}
