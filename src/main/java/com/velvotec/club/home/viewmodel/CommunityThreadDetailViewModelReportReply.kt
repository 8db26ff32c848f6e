/*
 * Binds a reply id and optional image URLs into a function that takes a reason and optional
 * content and returns the reply report flow from BbsCommunityActions, matching the request
 * parameter of submitReport.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsReportCreateResponse
import com.velvotec.club.home.repository.BbsCommunityActions
import kotlinx.coroutines.flow.Flow

private class CommunityThreadDetailViewModelReportReply(
    private val replyId: Long,
    private val imageUrls: String?
) : (String, String?) -> Flow<ApiResponse<BbsReportCreateResponse>> {
    override fun invoke(reason: String, content: String?): Flow<ApiResponse<BbsReportCreateResponse>> {
        return BbsCommunityActions.reportReply(replyId, reason, content, imageUrls)
    }
}
