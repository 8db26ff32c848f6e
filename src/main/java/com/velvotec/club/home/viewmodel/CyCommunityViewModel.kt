/*
 * Drives a community screen. It loads a header (forum settings, check-in status and boards) into
 * headerState, pages the thread list into threadBuffer and publishes it as threadPageState, and
 * runs posting, check-in, cookie deletion and like/favorite actions. Each outcome is reported as
 * one pending text in actionMessage. The header must load successfully before posting works,
 * because the cookie code comes from it, and before threads can show board tags, which are looked
 * up in cachedBoards. Each thread request carries a generation number, so a newer refresh makes
 * the results of older in-flight requests be dropped.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.bbs.request.BbsThreadDetailRequest
import com.velvotec.club.api.model.bbs.request.BbsThreadListRequest
import com.velvotec.club.api.model.bbs.request.CreateBbsThreadRequest
import com.velvotec.club.api.model.bbs.request.DeleteBbsCookieRequest
import com.velvotec.club.api.model.bbs.response.BbsBoardItem
import com.velvotec.club.api.model.bbs.response.BbsCheckinStatus
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.home.mapper.BbsHeaderMapper
import com.velvotec.club.home.mapper.BbsThreadMapper
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityHeaderData
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.model.CommunityThreadPage
import com.velvotec.club.home.repository.BbsCommunityActions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import retrofit2.HttpException
import retrofit2.Response

/**
 * Mutable fields are only changed inside viewModelScope coroutines or in public methods that the
 * UI calls, so all list and flag updates happen on the scope's main dispatcher.
 */
class CyCommunityViewModel : ViewModel() {
    internal val api: CyApi = CyClient.cyApi

    /**
     * Goes from Initial to Loading, then to Success, NetworkError or BusinessError on each
     * refreshHeader. createThread and deleteCookie only read it when it is Success.
     */
    private val _headerState = MutableStateFlow<ApiResponse<CommunityHeaderData>>(ApiResponse.Initial)
    val headerState: StateFlow<ApiResponse<CommunityHeaderData>> = _headerState.asStateFlow()

    /**
     * Each emission holds a copy of threadBuffer, so collectors never see later changes to the
     * buffer.
     */
    private val _threadPageState = MutableStateFlow(CommunityThreadPage())
    val threadPageState: StateFlow<CommunityThreadPage> = _threadPageState.asStateFlow()

    /**
     * Holds one unread message until consumeActionMessage sets it to null. A new message replaces
     * an unread one, and StateFlow does not re-emit when the same text is set twice in a row.
     */
    internal val _actionMessage = MutableStateFlow<String?>(null)
    val actionMessage: StateFlow<String?> = _actionMessage.asStateFlow()

    /**
     * There is no replay, so an event emitted while nobody collects is lost. The one-slot buffer
     * lets a single event wait for a slow collector without suspending onSignClick.
     */
    private val _openSignInPage = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val openSignInPage: SharedFlow<Unit> = _openSignInPage.asSharedFlow()

    /**
     * Comma-joined ids of the boards to hide, or null for no filter. It is set by refreshThreads
     * and reused by every load-more page.
     */
    private var currentExcludeBoardIds: String? = null
    /**
     * Last page that loaded successfully. It only advances after success, so a failed load-more
     * asks for the same page again.
     */
    private var currentPage = 1
    private var hasMore = true
    /**
     * Guards loadMoreThreads against starting a second append while one is running.
     */
    private var isLoadingMore = false
    /**
     * One-shot flag written by refreshHeader and read-and-cleared by consumeSkipThreadRefresh.
     */
    private var skipThreadRefreshOnce = false
    private var isCheckingIn = false
    /**
     * Incremented by refreshThreads. fetchThreads compares its captured value against this to
     * detect stale responses.
     */
    private var threadRequestGeneration = 0
    /**
     * Boards of the last successful header. Threads are matched to them by boardId to get tag and
     * label.
     */
    internal var cachedBoards: List<CommunityBoardItem> = emptyList()
    internal var lastSelectedIndices: Set<Int> = emptySet()
    internal var lastBoards: List<CommunityBoardItem> = emptyList()

    private val threadBuffer = mutableListOf<CommunityThreadItem>()
    /**
     * Server total from the last page. 0 means unknown, and resolveHasMore then falls back to page
     * size.
     */
    private var totalCount: Int = 0

    /**
     * The flag is stored before launch, so consumeSkipThreadRefresh sees it at once. Settings are
     * required, while check-in status and boards are optional: their failures become null and an
     * empty list, and the header is still built.
     */
    fun refreshHeader(skipThreadRefresh: Boolean = false) {
        skipThreadRefreshOnce = skipThreadRefresh
        viewModelScope.launch {
            _headerState.value = ApiResponse.Loading()
            try {
                val response = api.getBbsSetting()
                if (!response.isSuccessful) {
                    // A non-2xx reply is wrapped in HttpException and reported as a network error,
                    // not a business error.
                    _headerState.value = ApiResponse.NetworkError(HttpException(response))
                    return@launch
                }
                val body = response.body()
                if (body == null || !body.isSuccess()) {
                    // A missing body is reported with code -1 and an empty message.
                    _headerState.value = ApiResponse.BusinessError(
                        body?.code ?: -1,
                        body?.message.orEmpty()
                    )
                    return@launch
                }
                val checkin = fetchCheckinStatusOrNull()
                val setting = body.data ?: BbsSettingResponse()
                val boards = fetchBoards()
                val header = BbsHeaderMapper.map(setting, boards, checkin)
                // Boards are cached before the header is published, so thread mapping done after
                // this point can resolve board tags.
                cachedBoards = header.boards
                logHeaderDebug(setting, boards.size, header)
                _headerState.value = ApiResponse.Success(header)
            } catch (error: Exception) {
                _headerState.value = ApiResponse.NetworkError(error)
            }
        }
    }

    /**
     * Full reset: page 1, hasMore true, empty buffer, new generation. Example: boards with ids [5,
     * 7, 9] and selection {0, 2} give the exclude filter "7".
     */
    fun refreshThreads(selectedIndices: Set<Int>, boards: List<CommunityBoardItem>) {
        lastSelectedIndices = selectedIndices
        lastBoards = boards
        currentExcludeBoardIds = resolveBoardFilter(selectedIndices, boards).excludeBoardIds
        currentPage = 1
        hasMore = true
        threadBuffer.clear()
        // Bumping the generation makes any in-flight request, including a load-more, discard its
        // result.
        threadRequestGeneration++
        fetchThreads(currentPage, append = false)
    }

    /**
     * Uses the page after currentPage. Under viewModelScope's immediate main dispatcher,
     * fetchThreads sets isLoadingMore before its first suspension, which blocks rapid repeat
     * calls.
     */
    fun loadMoreThreads() {
        if (!hasMore || isLoadingMore) return
        fetchThreads(currentPage + 1, append = true)
    }

    /**
     * Checks run in order: blank content, then missing board, then missing cookie. Only a Success
     * header supplies the cookie, so posting is refused while the header is loading or has failed.
     */
    fun createThread(boardId: Int?, content: String) {
        val trimmed = content.trim()
        if (trimmed.isEmpty()) {
            _actionMessage.value = "请输入内容"
            return
        }
        if (boardId == null) {
            _actionMessage.value = "请选择板块"
            return
        }
        val header = dataOrNull(_headerState.value)
        val cookieCode = header?.activeCookieCode
        if (cookieCode.isNullOrBlank()) {
            _actionMessage.value = "请先获取主槽位饼干后再发帖"
            return
        }
        viewModelScope.launch {
            asFlow {
                api.createBbsThread(
                    CreateBbsThreadRequest(
                        boardId = boardId,
                        content = trimmed,
                        cookieCode = cookieCode
                    )
                )
            }.collect { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        // Only a message is shown. The thread list is not reloaded here.
                        _actionMessage.value = "发帖成功"
                    }
                    is ApiResponse.BusinessError -> {
                        _actionMessage.value = result.message
                    }
                    is ApiResponse.NetworkError -> {
                        _actionMessage.value = "网络异常，请稍后重试"
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The generation is captured before launch. It is checked after the network call and again
     * after mapping, because a refresh may happen during either suspension.
     */
    private fun fetchThreads(page: Int, append: Boolean) {
        val generation = threadRequestGeneration
        viewModelScope.launch {
            isLoadingMore = append
            // Publishes a loading snapshot first. A refresh shows the just-cleared list, and an
            // append shows the spinner via isLoadingMore.
            _threadPageState.value = _threadPageState.value.copy(
                threads = threadBuffer.toList(),
                hasMore = hasMore,
                isLoadingMore = append
            )
            try {
                val response = api.getBbsThreadList(
                    BbsThreadListRequest(
                        excludeBoardIds = currentExcludeBoardIds,
                        page = page,
                        pageSize = PAGE_SIZE
                    )
                )
                if (generation != threadRequestGeneration) return@launch
                if (!response.isSuccessful) {
                    // A failed first page republishes the buffer with the spinner off. A failed
                    // append only clears the spinner and keeps the loaded threads.
                    if (!append) {
                        emitThreadError()
                    } else {
                        finishLoadingMore()
                    }
                    _actionMessage.value = "帖子加载失败"
                    return@launch
                }
                val body = response.body()
                if (body == null || !body.isSuccess()) {
                    if (!append) {
                        emitThreadError()
                    } else {
                        finishLoadingMore()
                    }
                    // A blank or missing server message falls back to the generic load-failure
                    // text.
                    _actionMessage.value = body?.message?.ifBlank { "帖子加载失败" } ?: "帖子加载失败"
                    return@launch
                }
                val pageData = body.data
                val threadList = pageData?.list ?: emptyList()
                // Mapping runs on Dispatchers.Default. Each thread gets its board's tag and its
                // label with a leading "::" removed, or nulls when the board is not cached.
                val items = withContext(Dispatchers.Default) {
                    threadList.map { thread ->
                        val board = cachedBoards.firstOrNull { it.id == thread.boardId }
                        BbsThreadMapper.mapThread(thread, board?.tag, board?.label?.removePrefix("::"))
                    }
                }
                if (generation != threadRequestGeneration) return@launch
                totalCount = pageData?.total ?: 0
                // This is the only place currentPage advances, and only after a successful page
                // from the current generation.
                currentPage = page
                if (append) {
                    threadBuffer.addAll(items)
                } else {
                    // A refresh replaces the buffer rather than extending it.
                    threadBuffer.clear()
                    threadBuffer.addAll(items)
                }
                hasMore = resolveHasMore(items.size)
                _threadPageState.value = CommunityThreadPage(
                    threads = threadBuffer.toList(),
                    hasMore = hasMore,
                    isLoadingMore = false
                )
            } catch (e: Exception) {
                if (generation != threadRequestGeneration) return@launch
                if (!append) {
                    emitThreadError()
                } else {
                    finishLoadingMore()
                }
                _actionMessage.value = "网络异常，请稍后重试"
            } finally {
                // Only the current generation clears the flag. A newer request sets its own value
                // when it starts.
                if (generation == threadRequestGeneration) isLoadingMore = false
            }
        }
    }

    /**
     * With a known total, it compares the buffer with it: total 45 and 40 loaded gives true.
     * Without one, a full page means more: 20 items gives true, 13 gives false.
     */
    private fun resolveHasMore(lastPageSize: Int): Boolean {
        if (totalCount > 0) {
            return threadBuffer.size < totalCount
        }
        return lastPageSize >= PAGE_SIZE
    }

    /**
     * Keeps hasMore unchanged, so scrolling can still trigger loading later.
     */
    private fun emitThreadError() {
        _threadPageState.value = CommunityThreadPage(
            threads = threadBuffer.toList(),
            hasMore = hasMore,
            isLoadingMore = false
        )
    }

    private fun finishLoadingMore() {
        _threadPageState.value = _threadPageState.value.copy(isLoadingMore = false)
    }

    /**
     * Returns true at most once after each refreshHeader(skipThreadRefresh = true).
     */
    fun consumeSkipThreadRefresh(): Boolean {
        val value = skipThreadRefreshOnce
        skipThreadRefreshOnce = false
        return value
    }

    /**
     * Makes no network call. Being banned takes precedence over being online, and otherwise the
     * user is told to check in first.
     */
    fun goOnline(header: CommunityHeaderData) {
        if (header.isBanned) {
            _actionMessage.value = "账号禁言中，暂无法上线"
            return
        }
        if (header.isOnline) {
            _actionMessage.value = "已上线"
            return
        }
        _actionMessage.value = "请先签到获取主槽位饼干"
    }

    /**
     * 点击签到：先查签到状态
     * - 未签到：调用签到接口并刷新主页
     * - 已签到：跳转签到页
     */
    fun onSignClick() {
        // Skips taps while a check-in flow is running. The flag is cleared in finally on every
        // path.
        if (isCheckingIn) return
        viewModelScope.launch {
            isCheckingIn = true
            try {
                val statusResp = api.getBbsCheckinStatus()
                // Null covers a non-2xx reply, a missing body, a business failure and missing
                // data.
                val status = fetchCheckinStatus(statusResp)

                if (status == null) {
                    _actionMessage.value = "获取签到状态失败"
                    return@launch
                }

                if (!status.todayChecked) {
                    // 未签到：调用签到接口
                    performCheckIn()
                } else {
                    // 已签到：跳转签到页（具体跳转由 UI 层处理）
                    _openSignInPage.emit(Unit)
                }
            } catch (e: Exception) {
                _actionMessage.value = "网络异常，请稍后重试"
            } finally {
                isCheckingIn = false
            }
        }
    }

    /**
     * Runs inside onSignClick's coroutine, so isCheckingIn stays true until the check-in reply is
     * handled. On success it reloads the header while marking the thread refresh to be skipped.
     */
    private suspend fun performCheckIn() {
        asFlow { api.bbsCheckin() }.collect { result ->
            when (result) {
                is ApiResponse.Success -> {
                    _actionMessage.value = result.data?.message ?: "签到成功"
                    // 签到成功后刷新主页数据
                    refreshHeader(skipThreadRefresh = true)
                }
                is ApiResponse.BusinessError -> {
                    _actionMessage.value = result.message
                }
                is ApiResponse.NetworkError -> {
                    _actionMessage.value = "网络异常，请稍后重试"
                }
                else -> Unit
            }
        }
    }

    /**
     * The ban check only applies when the header loaded successfully. With an unknown header, the
     * request is sent anyway.
     */
    fun deleteCookie(cookieCode: String) {
        val header = dataOrNull(_headerState.value)
        if (header != null && header.isBanned) {
            _actionMessage.value = "账号禁言中，暂无法删除饼干"
            return
        }
        viewModelScope.launch {
            asFlow {
                api.deleteBbsCookie(DeleteBbsCookieRequest(cookieCode))
            }.collect { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        // refreshHeader only launches, so the deleted message is shown before the
                        // new header arrives.
                        refreshHeader()
                        _actionMessage.value = "饼干已删除"
                    }
                    is ApiResponse.BusinessError -> {
                        _actionMessage.value = result.message
                    }
                    is ApiResponse.NetworkError -> {
                        _actionMessage.value = "网络异常，请稍后重试"
                    }
                    else -> Unit
                }
            }
        }
    }

    fun consumeActionMessage() {
        _actionMessage.value = null
    }

    /**
     * A deleted thread is removed locally with no request. Otherwise the detail is fetched and
     * replaces the list item, and any failure leaves the item unchanged.
     */
    fun syncThreadAfterDetail(threadId: Long, deleted: Boolean) {
        if (deleted) {
            removeThreadItem(threadId)
            return
        }
        viewModelScope.launch {
            try {
                val response = api.getBbsThreadDetail(BbsThreadDetailRequest(threadId))
                if (!response.isSuccessful) return@launch
                val body = response.body() ?: return@launch
                if (!body.isSuccess()) return@launch
                val detail = body.data ?: return@launch
                val board = cachedBoards.firstOrNull { it.id == detail.boardId }
                // Uses the same board lookup and "::" stripping as the list mapping, so the
                // replaced item looks the same.
                val item = withContext(Dispatchers.Default) { BbsThreadMapper.mapThread(detail, board?.tag, board?.label?.removePrefix("::")) }
                replaceThreadItem(threadId, item)
            } catch (e: Exception) {
                // On failure the list keeps its current item
            }
        }
    }

    /**
     * Reloads the thread detail on success; see interactThread.
     */
    fun likeThread(item: CommunityThreadItem) {
        interactThread(item, "like") {
            BbsCommunityActions.likeThread(resolveThreadId(item))
        }
    }

    /**
     * Same flow as likeThread, using the favorite action.
     */
    fun favoriteThread(item: CommunityThreadItem) {
        interactThread(item, "favorite") {
            BbsCommunityActions.favoriteThread(resolveThreadId(item))
        }
    }

    /**
     * Same flow as likeThread, using the unlike action.
     */
    fun unlikeThread(item: CommunityThreadItem) {
        interactThread(item, "unlike") {
            BbsCommunityActions.unlikeThread(resolveThreadId(item))
        }
    }

    /**
     * Rejects ids that resolve to 0 before any request. On success, the item is refreshed from the
     * server detail instead of being edited locally, so counts come from the server.
     */
    private fun interactThread(
        item: CommunityThreadItem,
        action: String,
        request: () -> Flow<ApiResponse<BbsInteractionResponse>>
    ) {
        val threadId = resolveThreadId(item)
        if (threadId <= 0L) {
            _actionMessage.value = "帖子 ID 无效"
            return
        }
        viewModelScope.launch {
            request().collect { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        syncThreadAfterDetail(threadId, deleted = false)
                    }
                    is ApiResponse.BusinessError -> {
                        _actionMessage.value = result.message
                    }
                    is ApiResponse.NetworkError -> {
                        _actionMessage.value = "网络异常，请稍后重试"
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Matches the raw id string exactly. This differs from findThreadIndex, which also falls back
     * to serialNumber. An unknown id is a no-op.
     */
    internal fun updateThreadItem(threadId: String, transform: (CommunityThreadItem) -> CommunityThreadItem) {
        val index = threadBuffer.indexOfFirst { it.id == threadId }
        if (index < 0) return
        threadBuffer[index] = transform(threadBuffer[index])
        _threadPageState.value = _threadPageState.value.copy(threads = threadBuffer.toList())
    }

    private fun replaceThreadItem(threadId: Long, item: CommunityThreadItem) {
        val index = findThreadIndex(threadId)
        if (index < 0) return
        threadBuffer[index] = item
        _threadPageState.value = _threadPageState.value.copy(threads = threadBuffer.toList())
    }

    private fun removeThreadItem(threadId: Long) {
        val index = findThreadIndex(threadId)
        if (index < 0) return
        threadBuffer.removeAt(index)
        // Keeps the total in step with the removal: total 45 with 40 loaded becomes 44 with 39. It
        // never drops below the buffer size.
        totalCount = (totalCount - 1).coerceAtLeast(threadBuffer.size)
        _threadPageState.value = _threadPageState.value.copy(threads = threadBuffer.toList())
    }

    private fun findThreadIndex(threadId: Long): Int {
        return threadBuffer.indexOfFirst { resolveThreadId(it) == threadId }
    }

    /**
     * Uses the positive numeric id, else a positive serialNumber, else 0. For example, id "abc"
     * with serial 12 gives 12.
     */
    private fun resolveThreadId(item: CommunityThreadItem): Long {
        item.id.toLongOrNull()?.takeIf { it > 0L }?.let { return it }
        return item.serialNumber.takeIf { it > 0L } ?: 0L
    }

    private fun fetchCheckinStatus(
        response: Response<com.velvotec.club.api.common.ApiResult<BbsCheckinStatus>>
    ): BbsCheckinStatus? {
        if (!response.isSuccessful) return null
        val body = response.body() ?: return null
        if (!body.isSuccess()) return null
        return body.data
    }

    /**
     * Any exception becomes null, so header loading never fails because of check-in status.
     */
    private suspend fun fetchCheckinStatusOrNull(): BbsCheckinStatus? {
        return try {
            fetchCheckinStatus(api.getBbsCheckinStatus())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Every failure gives an empty list, so the header still builds without boards.
     */
    private suspend fun fetchBoards(): List<BbsBoardItem> {
        return try {
            val response = api.getBbsBoards()
            if (!response.isSuccessful) return emptyList()
            val body = response.body() ?: return emptyList()
            if (!body.isSuccess()) return emptyList()
            body.data?.boardItems().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Returns a null filter when there are no boards or every board is selected, because the
     * exclusion list is then empty.
     */
    private fun resolveBoardFilter(
        selectedIndices: Set<Int>,
        boards: List<CommunityBoardItem>
    ): ThreadBoardFilter {
        if (boards.isEmpty()) return ThreadBoardFilter()
        val excluded = boards.indices.filter { it !in selectedIndices }
        val excludeBoardIds = excluded
            .mapNotNull { boards.getOrNull(it)?.id }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(",")
        return ThreadBoardFilter(excludeBoardIds = excludeBoardIds)
    }

    /**
     * Loading, error and initial states all give null.
     */
    private fun dataOrNull(response: ApiResponse<CommunityHeaderData>): CommunityHeaderData? {
        return (response as? ApiResponse.Success)?.data
    }

    private fun logHeaderDebug(
        setting: BbsSettingResponse,
        boardCount: Int,
        header: CommunityHeaderData
    ) {
    }

    private data class ThreadBoardFilter(
        val excludeBoardIds: String? = null
    )

    companion object {
        private const val TAG = "CyCommunityHeader"
        private const val TAG_INTERACTION = "CyBbsInteraction"
        /**
         * Serves as both the request size and the full-page threshold in resolveHasMore.
         */
        private const val PAGE_SIZE = 20
    }
}
