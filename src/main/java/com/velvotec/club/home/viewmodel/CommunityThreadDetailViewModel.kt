/*
 * Backs a thread detail screen. load fetches the board list and the user's BBS setting on a
 * best-effort basis, then fetches the thread detail, maps it into a CommunityThreadItem, and only
 * on success starts the first reply page. Screen state is exposed as read-only StateFlows over
 * mutable ones, and one-off events as SharedFlows. Reply paging and sorting are guarded by the
 * loading flags. Writes such as replies, likes, reports and deletes go through BbsCommunityActions
 * flows, and their results are collected by collector classes that receive this view model.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.request.BbsReportCreateRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadDetailRequest
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.api.model.bbs.response.BbsReportCreateResponse
import com.velvotec.club.home.mapper.BbsBoardMapper
import com.velvotec.club.home.mapper.BbsHeaderMapper
import com.velvotec.club.home.mapper.BbsThreadMapper
import com.velvotec.club.home.model.CommunityLoadingState
import com.velvotec.club.home.model.CommunityReplyItem
import com.velvotec.club.home.model.CommunityReplySortOrder
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadType
import com.velvotec.club.home.repository.BbsCommunityActions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityThreadDetailViewModel : ViewModel() {
    internal val api = CyClient.cyApi
    /**
     * Stays 0 until load is called, so thread actions taken before load send 0 as the id.
     */
    internal var threadId = 0L
    internal var replyPage = 1
    internal var replyHasMore = true
    internal var isLoadingMoreReplies = false
    /**
     * Filled by load from the setting's active cookie code. createReply refuses to post while this
     * is null or blank, including when the setting request failed.
     */
    private var postCookieCode: String? = null

    internal val _thread = MutableStateFlow<CommunityThreadItem?>(null)
    val thread: StateFlow<CommunityThreadItem?> = _thread.asStateFlow()

    internal val _replies = MutableStateFlow<List<CommunityReplyItem>>(emptyList())
    val replies: StateFlow<List<CommunityReplyItem>> = _replies.asStateFlow()
    internal val _replySortOrder = MutableStateFlow(CommunityReplySortOrder.DESC)
    val replySortOrder: StateFlow<CommunityReplySortOrder> = _replySortOrder.asStateFlow()

    /**
     * Starts true, so the load-more and sort guards block until the first load finishes.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    internal val _replyLoadingMore = MutableStateFlow(false)
    val replyLoadingMore: StateFlow<Boolean> = _replyLoadingMore.asStateFlow()

    private val _loadFailed = MutableStateFlow(false)
    val loadFailed: StateFlow<Boolean> = _loadFailed.asStateFlow()

    internal val _replyLoadState = MutableStateFlow(CommunityLoadingState.IDLE)
    val replyLoadState: StateFlow<CommunityLoadingState> = _replyLoadState.asStateFlow()

    internal val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    internal val _sageCount = MutableStateFlow(0)
    val sageCount: StateFlow<Int> = _sageCount.asStateFlow()
    internal val _deletePowerCount = MutableStateFlow(0)
    val deletePowerCount: StateFlow<Int> = _deletePowerCount.asStateFlow()
    /**
     * Has no buffer or replay, so emit suspends until current subscribers take the event, and the
     * event is dropped if nobody is collecting.
     */
    internal val _threadDeleted = MutableSharedFlow<Unit>()
    val threadDeleted: SharedFlow<Unit> = _threadDeleted.asSharedFlow()
    /**
     * The one extra buffer slot lets an emission go through without waiting on a slow collector.
     */
    internal val _threadInteractionChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val threadInteractionChanged: SharedFlow<Unit> = _threadInteractionChanged.asSharedFlow()

    fun load(id: Long) {
        threadId = id
        viewModelScope.launch {
            _loading.value = true
            _loadFailed.value = false
            try {
                // Board and setting failures are swallowed, so the thread can still load, just
                // without board tag, inventory counts or cookie code.
                val boardDtos = try {
                    api.getBbsBoards().body()?.data?.boardItems().orEmpty()
                } catch (_: Exception) {
                    emptyList()
                }
                val boards = BbsBoardMapper.mapBoards(boardDtos)
                val setting = try {
                    api.getBbsSetting().body()?.data
                } catch (_: Exception) {
                    null
                }
                _sageCount.value = setting?.inventory?.sage ?: 0
                _deletePowerCount.value = setting?.inventory?.deletePower ?: 0
                postCookieCode = setting?.let { BbsHeaderMapper.map(it, emptyList()).activeCookieCode }
                // Blank codes are filtered out, so a thread whose cookieCode is null or blank is
                // never marked as the user's own.
                val myCookieCodes = setting?.slots.orEmpty().mapNotNull { it.cookieCode() }.filter { it.isNotBlank() }.toSet()
                val detailRes = api.getBbsThreadDetail(BbsThreadDetailRequest(id))
                val body = detailRes.body()

                // Needs both a successful HTTP status and a success flag in the body. Otherwise
                // the server's message is shown if it is non-blank, or a generic failure text if
                // it is not.
                if (detailRes.isSuccessful && body?.isSuccess() == true) {
                    val detail = body.data
                    if (detail != null) {
                        val board = boards.find { it.id == detail.boardId }
                        val mapped = BbsThreadMapper.mapThread(
                            detail,
                            boardTag = board?.tag,
                            boardName = board?.label?.removePrefix("::")
                        ).copy(isSelf = (detail.cookieCode ?: "") in myCookieCodes)
                        // Final thread item is produced off the main thread
                        _thread.value = withContext(Dispatchers.Default) { mapped }
                        // Replies load only after _thread is set, because enrichReplies needs the
                        // thread's serial and reply count. loadReplies launches its own coroutine,
                        // so the finally block clears _loading before the replies arrive.
                        loadReplies(reset = true)
                    } else {
                        _loadFailed.value = true
                        _message.value = "串不存在"
                    }
                } else {
                    _loadFailed.value = true
                    _message.value = body?.message?.takeIf { it.isNotBlank() } ?: "加载失败"
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _loadFailed.value = true
                _message.value = "网络异常，请稍后重试"
            } finally {
                _loading.value = false
            }
        }
    }

    fun loadMoreReplies() {
        // Does nothing while the thread is loading, while a page is in flight, or once no more
        // replies remain.
        if (_loading.value || isLoadingMoreReplies || !replyHasMore) return
        loadReplies(reset = false)
    }

    fun onLoadMoreClick() {
        loadMoreReplies()
    }

    fun toggleReplySort() {
        if (_loading.value || isLoadingMoreReplies) return
        setReplySortOrder(_replySortOrder.value.toggle())
    }

    fun setReplySortOrder(order: CommunityReplySortOrder) {
        // Choosing the current order again does nothing, so it never triggers a redundant reload
        // from page one.
        if (_loading.value || isLoadingMoreReplies || _replySortOrder.value == order) return
        _replySortOrder.value = order
        loadReplies(reset = true)
    }

    fun likeThread() {
        val current = _thread.value ?: return
        // Sage threads and threads not yet loaded silently ignore like, favorite and unlike.
        if (current.type == CommunityThreadType.SAGE) return
        interactThread("like") { BbsCommunityActions.likeThread(threadId) }
    }

    fun favoriteThread() {
        val current = _thread.value ?: return
        if (current.type == CommunityThreadType.SAGE) return
        interactThread("favorite") { BbsCommunityActions.favoriteThread(threadId) }
    }

    fun unlikeThread() {
        val current = _thread.value ?: return
        if (current.type == CommunityThreadType.SAGE) return
        interactThread("unlike") { BbsCommunityActions.unlikeThread(threadId) }
    }

    fun likeReply(replyId: Long) {
        viewModelScope.launch {
            BbsCommunityActions.likeThread(threadId, replyId).collect(LikeReplyCollector(this@CommunityThreadDetailViewModel, replyId))
        }
    }

    fun unlikeReply(replyId: Long) {
        viewModelScope.launch {
            BbsCommunityActions.unlikeThread(threadId, replyId).collect(CommunityThreadDetailViewModelUnlikeReplyCollector(this@CommunityThreadDetailViewModel, replyId))
        }
    }

    fun createReply(content: String) {
        // Checks run in order on the trimmed text: empty, too long (surrounding whitespace is not
        // counted), thread in sage mode, then no cookie. Each check sets a message and stops at
        // the first failure.
        val trimmed = content.trim()
        if (trimmed.isEmpty()) {
            _message.value = "请输入回复内容"
            return
        }
        if (trimmed.length > MAX_REPLY_LENGTH) {
            _message.value = "回复最多1024个字符"
            return
        }
        if (_thread.value?.type == CommunityThreadType.SAGE) {
            _message.value = "该串已进入只读模式"
            return
        }
        // Read into a local so the launched coroutine uses the cookie code that was checked, even
        // if load replaces it meanwhile.
        val cookieCode = postCookieCode
        if (cookieCode.isNullOrBlank()) {
            _message.value = "暂无可用饼干，无法回复"
            return
        }
        viewModelScope.launch {
            BbsCommunityActions.createReply(threadId, trimmed, cookieCode).collect(CreateReplyCollector(this@CommunityThreadDetailViewModel))
        }
    }

    fun sageThread() {
        // Uses the thread's serial number when it is positive, and falls back to threadId when it
        // is null or 0.
        val serial = _thread.value?.serialNumber?.takeIf { it > 0L } ?: threadId
        viewModelScope.launch {
            sageThread(serial)
        }
    }

    fun deleteThread() {
        viewModelScope.launch {
            BbsCommunityActions.deleteThread(threadId).collect(DeleteThreadCollector(this@CommunityThreadDetailViewModel))
        }
    }

    fun reportThread(tag: String?, detail: String, imageUrls: String? = null) {
        val serial = _thread.value?.serialNumber?.takeIf { it > 0L } ?: threadId
        submitReport(tag, detail) { reportTag, reportDetail ->
            BbsCommunityActions.reportThread(serial, reportTag, reportDetail, imageUrls)
        }
    }

    fun reportReply(replyId: Long, tag: String?, detail: String, imageUrls: String? = null) {
        submitReport(tag, detail) { reportTag, reportDetail ->
            BbsCommunityActions.reportReply(replyId, reportTag, reportDetail, imageUrls)
        }
    }

    private fun submitReport(
        tag: String?,
        detail: String,
        request: (String, String?) -> Flow<ApiResponse<BbsReportCreateResponse>>
    ) {
        // The cleaned tag and detail are computed before any request is made, so a report with
        // neither a tag nor text is rejected locally.
        val (reportTag, reportDetail) = buildReportFields(tag, detail)
        if (reportTag.isBlank()) {
            _message.value = "请选择或填写举报原因"
            return
        }
        viewModelScope.launch {
            submitReport(request, reportTag, reportDetail)
        }
    }

    fun deleteReply(replyId: Long) {
        viewModelScope.launch {
            BbsCommunityActions.deleteReply(replyId).collect(DeleteReplyCollector(this@CommunityThreadDetailViewModel, replyId))
        }
    }

    fun consumeMessage() {
        _message.value = null
    }

    private fun interactThread(action: String, request: () -> Flow<ApiResponse<BbsInteractionResponse>>) {
        viewModelScope.launch {
            InteractThreadAction(action, this@CommunityThreadDetailViewModel, request).execute()
        }
    }

    /**
     * Each call launches independently, and nothing here cancels an earlier fetch still in flight.
     */
    internal fun loadReplies(reset: Boolean) {
        viewModelScope.launch { fetchReplies(reset) }
    }

    internal fun updateReply(replyId: Long, transform: (CommunityReplyItem) -> CommunityReplyItem) {
        // Replaces only the reply with a matching id. If the id is unknown, the list content stays
        // the same but a new list instance is still emitted.
        _replies.value = _replies.value.map { if (it.id == replyId) transform(it) else it }
    }

    // Assigns floor numbers (counting down from the reply total in DESC order) and the ">serial+floor" quote id
    internal fun enrichReplies(items: List<CommunityReplyItem>): List<CommunityReplyItem> {
        // Returns the input unchanged if the list is empty or the thread is not yet loaded.
        if (items.isEmpty()) return items
        val thread = _thread.value ?: return items
        val threadSerial = thread.serialNumber?.takeIf { it > 0L } ?: threadId
        // Never lower than the number of items, so floors stay positive. For example, with
        // replyCount 50 and 20 items in DESC order, index 0 becomes floor 50 and index 19 becomes
        // floor 31. With thread serial 1234, the first quoteId is ">1234+50".
        val totalReply = thread.replyCount.coerceAtLeast(items.size)
        return items.mapIndexed { index, item ->
            val floorNumber = when (_replySortOrder.value) {
                // In DESC order the floor counts down from the total, clamped at 1. In ASC and HOT
                // order it is simply the position plus one.
                CommunityReplySortOrder.DESC -> (totalReply - index).coerceAtLeast(1)
                CommunityReplySortOrder.ASC,
                CommunityReplySortOrder.HOT -> index + 1
            }
            item.copy(
                quoteFloor = floorNumber,
                quoteId = ">$threadSerial+$floorNumber"
            )
        }
    }

    companion object {
        private const val MAX_REPLY_LENGTH = 1024
        private const val MAX_REPORT_CONTENT_LENGTH = 500
        private const val MAX_REPORT_REASON_LENGTH = 64
        internal const val REPLY_PAGE_SIZE = 20

        // Without a tag, the start of the detail serves as the reason; the detail is only sent when it adds something
        private fun buildReportFields(tag: String?, detail: String): Pair<String, String?> {
            val cleanDetail = detail.trim()
            val reportTag = when {
                // A tag that is null or only blanks falls through to the detail text. Example:
                // with no tag and a 100-character detail, the reason is the first 64 characters
                // and the full 100 characters are still sent as detail. With no tag and a
                // 30-character detail, the reason is those 30 characters and the detail is null.
                !tag.isNullOrBlank() -> tag
                cleanDetail.isNotBlank() -> cleanDetail.take(MAX_REPORT_REASON_LENGTH)
                else -> ""
            }
            val reportDetail = cleanDetail
                .take(MAX_REPORT_CONTENT_LENGTH)
                .takeIf { cleanDetail.isNotBlank() && (!tag.isNullOrBlank() || cleanDetail.length > MAX_REPORT_REASON_LENGTH) }
            return reportTag to reportDetail
        }
    }
}
