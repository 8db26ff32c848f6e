/*
 * Collects the outcome of one interaction request on a community list thread and feeds it back
 * into CyCommunityViewModel. A success with data updates that thread by its id through
 * ApplyInteractionTransform, a business error shows the server's message, a network error shows a
 * fixed retry text, and any other state is ignored.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.home.model.CommunityThreadItem
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityListInteractCollector(
    private val action: String,
    private val model: CyCommunityViewModel,
    private val item: CommunityThreadItem,
) : FlowCollector<ApiResponse<BbsInteractionResponse>> {
    override suspend fun emit(value: ApiResponse<BbsInteractionResponse>) {
        when (value) {
            is ApiResponse.Success -> {
                val data = value.data
                // A success without data changes nothing and shows no message.
                if (data != null) {
                    model.updateThreadItem(
                        item.id,
                        ApplyInteractionTransform(data),
                    )
                }
            }

            is ApiResponse.BusinessError -> {
                model._actionMessage.value = value.message
            }

            is ApiResponse.NetworkError -> {
                model._actionMessage.value =
                    "网络异常，请稍后重试"
            }
            else -> Unit
        }
    }
}
