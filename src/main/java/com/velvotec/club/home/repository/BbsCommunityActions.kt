/*
 * Turns community thread and reply actions (like, favorite, unlike, reply, delete, sage, report)
 * into flows of ApiResponse by building a request object and handing the matching CyApi call to
 * asFlow. It also folds results back into a CommunityThreadItem through two pure functions that
 * return a copied item. applyThreadInteraction takes the BbsInteractionResponse that the like,
 * favorite and unlike flows carry. The only shared state is the api client, which every method
 * uses.
 */
package com.velvotec.club.home.repository

import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.bbs.request.BbsInteractionRequest
import com.velvotec.club.api.model.bbs.request.BbsReplyCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsReplyDeleteRequest
import com.velvotec.club.api.model.bbs.request.BbsReportCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsSageRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDeleteRequest
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyCreateResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyDeleteResponse
import com.velvotec.club.api.model.bbs.response.BbsReportCreateResponse
import com.velvotec.club.api.model.bbs.response.BbsSageResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadDeleteResponse
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * 社区帖子相关 API 调用和数据转换集合
 */
object BbsCommunityActions {
    /**
     * Read from CyClient once, when the object is first accessed, and reused by every call below.
     */
    private val api: CyApi = CyClient.cyApi

    /**
     * replyId defaults to null and goes into the request unchanged. Favorite and unlike build the
     * same request, so the three differ only in the endpoint passed to interactionFlow.
     */
    fun likeThread(threadId: Long, replyId: Long? = null): Flow<ApiResponse<BbsInteractionResponse>> =
        interactionFlow(BbsInteractionRequest(threadId, replyId)) { api.likeBbs(it) }

    fun favoriteThread(threadId: Long, replyId: Long? = null): Flow<ApiResponse<BbsInteractionResponse>> =
        interactionFlow(BbsInteractionRequest(threadId, replyId)) { api.favoriteBbs(it) }

    fun unlikeThread(threadId: Long, replyId: Long? = null): Flow<ApiResponse<BbsInteractionResponse>> =
        interactionFlow(BbsInteractionRequest(threadId, replyId)) { api.unlikeBbs(it) }

    fun createReply(
        threadId: Long,
        content: String,
        cookieCode: String,
        imageUrls: String? = null,
        aaString: String? = null
    ): Flow<ApiResponse<BbsReplyCreateResponse>> =
        asFlow {
            // A null or blank optional field is sent as null, so imageUrls "  " becomes null.
            // Content and cookieCode are passed through unchanged, even when blank.
            api.createBbsReply(
                BbsReplyCreateRequest(
                    threadId = threadId,
                    content = content,
                    cookieCode = cookieCode,
                    imageUrls = imageUrls.takeIf { !it.isNullOrBlank() },
                    aaString = aaString.takeIf { !it.isNullOrBlank() }
                )
            )
        }

    fun deleteThread(threadId: Long): Flow<ApiResponse<BbsThreadDeleteResponse>> =
        asFlow { api.deleteBbsThread(BbsThreadDeleteRequest(threadId = threadId)) }

    fun deleteReply(replyId: Long): Flow<ApiResponse<BbsReplyDeleteResponse>> =
        asFlow { api.deleteBbsReply(BbsReplyDeleteRequest(replyId = replyId)) }

    fun sageThread(serialNumber: Long): Flow<ApiResponse<BbsSageResponse>> =
        asFlow { api.sageBbs(BbsSageRequest(serialNumber = serialNumber)) }

    fun reportThread(
        targetId: Long,
        reason: String,
        content: String? = null,
        imageUrls: String? = null
    ): Flow<ApiResponse<BbsReportCreateResponse>> =
        asFlow {
            api.createBbsReport(
                BbsReportCreateRequest(
                    targetId = targetId,
                    // 2 = thread
                    reportType = 2,
                    reason = reason,
                    content = content.takeIf { !it.isNullOrBlank() },
                    imageUrls = imageUrls.takeIf { !it.isNullOrBlank() }
                )
            )
        }

    /**
     * Uses the same request type as reportThread; only the target id source and reportType differ,
     * and the optional fields get the same blank-to-null handling.
     */
    fun reportReply(
        replyId: Long,
        reason: String,
        content: String? = null,
        imageUrls: String? = null
    ): Flow<ApiResponse<BbsReportCreateResponse>> =
        asFlow {
            api.createBbsReport(
                BbsReportCreateRequest(
                    targetId = replyId,
                    // 3 = reply
                    reportType = 3,
                    reason = reason,
                    content = content.takeIf { !it.isNullOrBlank() },
                    imageUrls = imageUrls.takeIf { !it.isNullOrBlank() }
                )
            )
        }

    fun applyThreadInteraction(
        item: CommunityThreadItem,
        response: BbsInteractionResponse
    ): CommunityThreadItem {
        // With no stats the item comes back unchanged, so even the highlight flag is left as it
        // was.
        val stats = response.stats ?: return item
        // A null action becomes "", which falls to the else branch and leaves the item as it is.
        val action = response.action.orEmpty()
        val active = response.isActive

        // Each known action refreshes all three counts, keeping the old value wherever a count is
        // null, and sets only its own highlight flag. For example, action "like" with isActive
        // true, likeCount 5 and favoriteCount null gives upvote 5, an unchanged favorite and
        // highlightUpvote true; highlightFavorite and highlightDownvote stay as they were.
        return when (action) {
            "like" -> item.copy(
                upvote = stats.likeCount ?: item.upvote,
                favorite = stats.favoriteCount ?: item.favorite,
                downvote = stats.unlikeCount ?: item.downvote,
                highlightUpvote = active
            )

            "favorite" -> item.copy(
                upvote = stats.likeCount ?: item.upvote,
                favorite = stats.favoriteCount ?: item.favorite,
                downvote = stats.unlikeCount ?: item.downvote,
                highlightFavorite = active
            )

            "unlike" -> item.copy(
                upvote = stats.likeCount ?: item.upvote,
                favorite = stats.favoriteCount ?: item.favorite,
                downvote = stats.unlikeCount ?: item.downvote,
                highlightDownvote = active
            )

            else -> item
        }
    }

    /**
     * A local change only, with no network call. It sets the type to SAGE and a fixed read-only
     * hint, and leaves counts and highlights untouched.
     */
    fun applySaged(item: CommunityThreadItem): CommunityThreadItem =
        item.copy(
            type = CommunityThreadType.SAGE,
            readonlyHint = "$ 该串已进入只读模式，无法回复"
        )

    /**
     * Takes the endpoint as a suspend lambda, so the three interaction methods share one asFlow
     * wrapper and differ only in which CyApi function they pass.
     */
    private fun interactionFlow(
        request: BbsInteractionRequest,
        call: suspend (BbsInteractionRequest) -> Response<ApiResult<BbsInteractionResponse>>
    ): Flow<ApiResponse<BbsInteractionResponse>> =
        asFlow { call(request) }
}
