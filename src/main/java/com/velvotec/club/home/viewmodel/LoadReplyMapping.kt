/*
 * Converts a reply-list API result into display-ready reply items. It maps the list with
 * BbsReplyMapper, then passes the result through CommunityReplyDisplayPreparer.prepareList.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.bbs.response.BbsReplyListResponse
import com.velvotec.club.home.mapper.BbsReplyMapper
import com.velvotec.club.home.model.CommunityReplyItem
import com.velvotec.club.home.util.CommunityReplyDisplayPreparer

internal class LoadReplyMapping(
    private val replyBody: ApiResult<BbsReplyListResponse>,
) {
    suspend fun execute(): List<CommunityReplyItem> {
        // Null data or a null list becomes an empty list before mapping.
        return CommunityReplyDisplayPreparer.prepareList(BbsReplyMapper.mapList(replyBody.data?.list.orEmpty()))
    }
}
