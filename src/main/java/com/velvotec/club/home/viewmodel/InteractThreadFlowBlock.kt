/*
 * Starts an interaction request and collects every emission with a CommunityListInteractCollector
 * built from the action, model and item. The flow is only created when invoke calls the supplied
 * factory.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.home.model.CommunityThreadItem
import kotlinx.coroutines.flow.Flow

private class InteractThreadFlowBlock(
    private val action: String,
    private val threadId: Long,
    private val item: CommunityThreadItem,
    private val request: () -> Flow<ApiResponse<BbsInteractionResponse>>,
    private val model: CyCommunityViewModel,
) {
    suspend operator fun invoke() {
        request()
            .collect(CommunityListInteractCollector(action, model, item))
    }
}
