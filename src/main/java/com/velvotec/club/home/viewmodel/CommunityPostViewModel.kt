/*
 * Backs a screen for composing and posting a community thread. load fetches the board list and the
 * cookie slots from the API, then settles which cookie and board are selected in one immutable
 * state published through a StateFlow. The select methods change that state, and the board and
 * cookie ones only accept values from the loaded lists. submit runs validateSubmit against the
 * current state and the form input, builds a create request and collects the API response as a
 * flow. It reports outcomes as toasts and a success event on a separate events flow, and init must
 * run before load for a requested board id to take effect.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.bbs.request.BbsThreadCreateRequest
import com.velvotec.club.home.mapper.BbsBoardMapper
import com.velvotec.club.home.mapper.BbsHeaderMapper
import com.velvotec.club.home.model.CommunityBoardItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommunityPostViewModel : ViewModel() {

    companion object {
        /**
         * Sentinel index for no board chosen; selectBoard toggles back to it and validateSubmit
         * rejects any negative index.
         */
        const val NO_BOARD_SELECTED = -1
        /**
         * Limits checked by validateSubmit; content, title and AA text are measured after
         * trimming, image URLs as given.
         */
        private const val MAX_CONTENT_LENGTH = 2000
        private const val MAX_TITLE_LENGTH = 30
        private const val MAX_IMAGE_URLS_LENGTH = 2048
        private const val MAX_AA_LENGTH = 512
    }

    internal val api = CyClient.cyApi

    internal val _uiState = MutableStateFlow(CommunityPostUiState())
    val uiState: StateFlow<CommunityPostUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped, so the screen must be
     * collecting for toasts to show.
     */
    internal val _events = MutableSharedFlow<CommunityPostEvent>()
    val events: SharedFlow<CommunityPostEvent> = _events.asSharedFlow()

    /**
     * Board id requested through init, read and cleared by the next load.
     */
    private var pendingBoardId: Int? = null

    /**
     * A blank cookie code leaves the state unchanged; a non-blank one is only a preference that
     * load keeps if the fetched options contain it.
     */
    fun init(initialBoardId: Int?, cookieCode: String?) {
        pendingBoardId = initialBoardId
        if (!cookieCode.isNullOrBlank()) {
            _uiState.value = _uiState.value.copy(cookieCode = cookieCode)
        }
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loading = true)
            try {
                val boards = fetchBoards()
                val cookies = fetchCookieSnapshot()
                val current = _uiState.value
                // Priority is the current code if still offered, then the server default, then the
                // first option; e.g. current "A", options [B, C], default C gives C.
                val selectedCookie = current.cookieCode?.takeIf { code ->
                    code.isNotBlank() && code in cookies.options
                } ?: cookies.defaultCode?.takeIf { it.isNotBlank() } ?: cookies.options.firstOrNull()

                // The board selection is reset on every load, since the old index may point at a
                // different board in the new list. A board id requested in init is selected once.
                val requestedBoardId = pendingBoardId
                pendingBoardId = null
                // indexOfFirst yields -1 for an unknown id, which equals NO_BOARD_SELECTED, so
                // nothing is selected.
                val boardIndex = if (requestedBoardId != null) {
                    boards.indexOfFirst { it.id == requestedBoardId }
                } else {
                    NO_BOARD_SELECTED
                }
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    boards = boards,
                    selectedBoardIndex = boardIndex,
                    cookieCode = selectedCookie,
                    cookieOptions = cookies.options
                )
            } catch (e: Exception) {
                // An exception from either fetch lands here; boards and cookie options keep their
                // previous values.
                _uiState.value = _uiState.value.copy(loading = false)
                emitToast("加载失败")
            }
        }
    }

    fun selectBoard(index: Int) {
        val boards = _uiState.value.boards
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= boards.size) return
        // Tapping the selected board again clears it; e.g. selected 2, tap 2 gives -1, tap 3 gives
        // 3.
        val newIndex = if (_uiState.value.selectedBoardIndex == index) {
            NO_BOARD_SELECTED
        } else {
            index
        }
        _uiState.value = _uiState.value.copy(selectedBoardIndex = newIndex)
    }

    /**
     * No check here; a blank mood is dropped when submitting.
     */
    fun selectMood(mood: String) {
        _uiState.value = _uiState.value.copy(mood = mood)
    }

    fun selectCookie(cookieCode: String) {
        val options = _uiState.value.cookieOptions
        if (cookieCode !in options) return
        _uiState.value = _uiState.value.copy(cookieCode = cookieCode)
    }

    fun submit(input: CommunityPostSubmitInput) {
        // Passing validation guarantees a valid board index, a non-null board id and a cookie
        // code, which the index lookup and the !! below depend on.
        val validationError = validateSubmit(input)
        if (validationError != null) {
            emitToast(validationError)
            return
        }
        // The request is built from this snapshot, so state changes after this point do not affect
        // the post.
        val state = _uiState.value
        val board = state.boards[state.selectedBoardIndex]
        val content = input.content.trim()
        // The title is sent only when withTitle is set and it is non-empty after trimming;
        // otherwise null.
        val title = input.title?.trim().takeUnless { it.isNullOrEmpty() || !input.withTitle }
        val mood = state.mood?.takeIf { it.isNotBlank() }
        // Image mode sends the URL string untrimmed when not blank, and AA text is sent only
        // outside image mode, so at most one of the two is non-null.
        val images = input.imageUrls.takeIf { input.isImageMode }?.takeIf { it.isNotBlank() }
        val aaString = input.aaString?.trim().takeUnless { it.isNullOrEmpty() || input.isImageMode }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(submitting = true)
            asFlow {
                api.createBbsThread(
                    BbsThreadCreateRequest(
                        boardId = board.id!!,
                        title = title,
                        content = content,
                        cookieCode = state.cookieCode!!,
                        mood = mood,
                        imageUrls = images,
                        aaString = aaString
                    )
                )
            }.collect { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        // The display serial is optional and only appended to the toast when
                        // present.
                        val serial = response.data?.displaySerial
                        emitToast(if (serial != null) "发帖成功 $serial" else "发帖成功")
                        _events.emit(CommunityPostEvent.SubmitSuccess)
                    }
                    is ApiResponse.BusinessError -> emitToast(response.message)
                    is ApiResponse.NetworkError -> emitToast("网络异常，请稍后重试")
                    else -> return@collect
                }
                // This runs after every final response kind, so a failed post can be retried;
                // Loading keeps submitting on, so a second tap does not post twice.
                _uiState.value = _uiState.value.copy(submitting = false)
            }
        }
    }

    fun validateSubmit(input: CommunityPostSubmitInput): String? {
        val state = _uiState.value
        // Checks run in order and the first failing message is returned, so a tap while loading or
        // submitting gets a wait message before any form errors.
        if (state.loading) return "页面加载中，请稍候"
        if (state.submitting) return "正在提交，请稍候"
        if (state.selectedBoardIndex < 0) return "请选择板块"
        val board = state.boards.getOrNull(state.selectedBoardIndex)
        if (board?.id == null) return "请选择板块"
        val cookieCode = state.cookieCode
        if (cookieCode.isNullOrBlank()) return "请先获取主槽位饼干后再发帖"
        if (cookieCode !in state.cookieOptions) return "请选择有效的饼干ID"
        val content = input.content.trim()
        if (content.isEmpty()) return "请输入正文内容"
        if (content.length > MAX_CONTENT_LENGTH) return "正文最多2000个字符"
        if (input.withTitle) {
            val title = input.title?.trim().orEmpty()
            if (title.isEmpty()) return "请输入标题"
            if (title.length > MAX_TITLE_LENGTH) return "标题最多30个字符"
        }
        if (input.isImageMode) {
            val imageUrls = input.imageUrls
            // Null or blank image URLs pass; only the length of the untrimmed string is limited.
            if (!imageUrls.isNullOrBlank() && imageUrls.length > MAX_IMAGE_URLS_LENGTH) {
                return "图片地址过长，请减少图片数量"
            }
        } else {
            val aaString = input.aaString?.trim().orEmpty()
            // Outside image mode the AA text is required.
            if (aaString.isEmpty()) return "请输入AA画模块"
            if (aaString.length > MAX_AA_LENGTH) return "AA画模块最多512个字符"
        }
        return null
    }

    /**
     * A failed HTTP status or unsuccessful body yields an empty list rather than an exception, so
     * load shows no boards without a toast; exceptions thrown by the call still reach load's
     * catch.
     */
    private suspend fun fetchBoards(): List<CommunityBoardItem> {
        val response = api.getBbsBoards()
        val body = response.body()
        return if (response.isSuccessful && body != null && body.isSuccess()) {
            BbsBoardMapper.mapBoards(body.data?.boardItems() ?: emptyList())
        } else {
            emptyList()
        }
    }

    private suspend fun fetchCookieSnapshot(): CookieSnapshot {
        // The HTTP status is not checked here; a missing body or data yields an empty snapshot.
        val body = api.getBbsSetting().body()
        val data = body?.data ?: return CookieSnapshot()
        // Blank slot codes are dropped and duplicates removed, keeping first-seen order.
        val options = data.slots.orEmpty()
            .mapNotNull { it.cookieCode().takeIf { code -> !code.isNullOrBlank() } }
            .distinct()
        // The active code from the header mapper is used only if it is among the options, else the
        // first option.
        val defaultCookie = BbsHeaderMapper.map(data, emptyList()).activeCookieCode
        return CookieSnapshot(
            options = options,
            defaultCode = defaultCookie?.takeIf { code -> code in options } ?: options.firstOrNull()
        )
    }

    private data class CookieSnapshot(
        val options: List<String> = emptyList(),
        val defaultCode: String? = null
    )

    /**
     * Each toast runs in its own coroutine, so non-suspending callers such as validation paths can
     * raise one.
     */
    internal fun emitToast(message: String) {
        viewModelScope.launch {
            _events.emit(CommunityPostEvent.Toast(message))
        }
    }
}
