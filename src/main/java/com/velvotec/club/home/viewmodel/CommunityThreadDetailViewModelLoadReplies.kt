/*
 * Loads one page of a thread's replies into the view model's state, either restarting from page 1
 * or appending the next page. The paging fields replyPage and replyHasMore live on the view model
 * and are read and advanced here. The load state, loading-more flag, reply list and message flows
 * report progress to observers. Each call that reaches the request sets the load state to LOADING
 * and leaves it IDLE or END when the request ends.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.model.bbs.request.BbsReplyListRequest
import com.velvotec.club.home.model.CommunityLoadingState
import com.velvotec.club.home.viewmodel.CommunityThreadDetailViewModel.Companion.REPLY_PAGE_SIZE
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommunityThreadDetailViewModel.fetchReplies(reset: Boolean) {
    if (reset) {
        replyPage = 1
        replyHasMore = true
        _replyLoadState.value = CommunityLoadingState.IDLE
    } else if (!replyHasMore) {
        _replyLoadState.value = CommunityLoadingState.END
        return
    }

    isLoadingMoreReplies = !reset
    _replyLoadingMore.value = isLoadingMoreReplies
    _replyLoadState.value = CommunityLoadingState.LOADING

    try {
        val response = api.getBbsReplyList(
            BbsReplyListRequest(
                threadId,
                replyPage,
                REPLY_PAGE_SIZE,
                _replySortOrder.value.apiValue
            )
        )
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccess()) {
            val list = withContext(Dispatchers.Default) { LoadReplyMapping(body).execute() }
            // A full page means more may follow: with a page size of 20, receiving 20 replies
            // keeps paging on, while receiving 7 ends it.
            replyHasMore = list.size >= REPLY_PAGE_SIZE
            val merged = if (reset) list else _replies.value + list
            _replies.value = enrichReplies(merged)
            if (list.isNotEmpty()) {
                replyPage++
            }
            _replyLoadState.value =
                if (replyHasMore) CommunityLoadingState.IDLE else CommunityLoadingState.END
        } else {
            _replyLoadState.value =
                if (replyHasMore) CommunityLoadingState.IDLE else CommunityLoadingState.END
            // A failed reset load posts no message; only append loads do.
            if (!reset) {
                _message.value = body?.message.orEmpty().ifBlank { "加载回复失败" }
            }
        }
    } catch (error: Exception) {
        // Set before cancellation is rethrown so the state never stays LOADING.
        _replyLoadState.value =
            if (replyHasMore) CommunityLoadingState.IDLE else CommunityLoadingState.END
        if (error is CancellationException) throw error
        if (!reset) {
            _message.value = "网络异常，请稍后重试"
        }
    } finally {
        isLoadingMoreReplies = false
        _replyLoadingMore.value = false
    }
}
