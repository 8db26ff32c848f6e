/*
 * Turns one page of API thread items into display items in two steps. The items are mapped against
 * the model's cachedBoards, then the list goes through CommunityThreadDisplayPreparer.prepareList.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.model.bbs.response.BbsThreadItem
import com.velvotec.club.home.mapper.BbsThreadMapper
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.util.CommunityThreadDisplayPreparer

private class FetchPageThreads(
    private val apiList: List<BbsThreadItem>,
    private val model: CyCommunityViewModel,
) {
    suspend operator fun invoke(): List<CommunityThreadItem> {
        val mapped =
            BbsThreadMapper.mapList(apiList, model.cachedBoards)

        return CommunityThreadDisplayPreparer.prepareList(
            items = mapped,
        )
    }
}
