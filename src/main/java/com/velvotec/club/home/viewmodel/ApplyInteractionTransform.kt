/*
 * Wraps one interaction response as an item-to-item function that passes each thread item,
 * together with that response, to BbsCommunityActions.applyThreadInteraction.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.repository.BbsCommunityActions

internal class ApplyInteractionTransform(
    private val data: BbsInteractionResponse,
) : (CommunityThreadItem) -> CommunityThreadItem {
    override fun invoke(item: CommunityThreadItem): CommunityThreadItem =
        BbsCommunityActions.applyThreadInteraction(item, data)
}
