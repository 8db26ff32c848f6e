/*
 * Calls the caller-supplied request only when execute runs, then collects each response with an
 * InteractThreadCollector that gets the same action and view model.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import kotlinx.coroutines.flow.Flow

internal class InteractThreadAction(
    private val action: String,
    private val viewModel: CommunityThreadDetailViewModel,
    private val request: () -> Flow<ApiResponse<BbsInteractionResponse>>,
) {
    suspend fun execute() {
        request().collect(InteractThreadCollector(action, viewModel))
    }
}
