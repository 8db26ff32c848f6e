/*
 * Drives a reply form for one community thread: it loads the user's cookie IDs from the bbs
 * settings endpoint, keeps form state in a StateFlow and sends one-off toasts and a success signal
 * through a SharedFlow. init must be called first, so that threadId is set and loadCookieOptions
 * fills cookieOptions and a default cookieCode. submit runs validateSubmit, then collects the
 * createReply flow and clears the submitting flag whatever kind of response arrives.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.home.mapper.BbsHeaderMapper
import com.velvotec.club.home.repository.BbsCommunityActions

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class CommunityThreadReplyViewModel : ViewModel() {

    companion object {
        const val MAX_REPLY_LENGTH = 2000
        private const val MAX_AA_LENGTH = 2000
    }

    private val api: CyApi = CyClient.cyApi

    /**
     * Stays 0 until init runs; submit sends whatever value is held here.
     */
    private var threadId: Long = 0L

    private val _uiState = MutableStateFlow(CommunityThreadReplyUiState())
    val uiState: StateFlow<CommunityThreadReplyUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped,
     * and emit suspends until active collectors take it.
     */
    private val _events = MutableSharedFlow<CommunityThreadReplyEvent>()
    val events: SharedFlow<CommunityThreadReplyEvent> = _events.asSharedFlow()

    fun init(threadId: Long) {
        this.threadId = threadId
        loadCookieOptions()
    }

    fun selectCookie(cookieCode: String) {
        val options = _uiState.value.cookieOptions
        // Codes outside the loaded options are ignored, which keeps cookieCode inside
        // cookieOptions.
        if (cookieCode !in options) return
        _uiState.value = _uiState.value.copy(cookieCode = cookieCode)
    }

    /**
     * Returns the message for the first failed check, or null when submission may go ahead. It
     * also returns null while a submit is in flight, so the caller must check submitting
     * separately.
     */
    fun validateSubmit(input: CommunityThreadReplySubmitInput): String? {
        val state = _uiState.value
        if (state.loading) return "页面加载中，请稍候"
        if (state.submitting) return null
        if (state.cookieCode.isNullOrBlank()) return "暂无可用饼干，无法回复"
        if (state.cookieCode !in state.cookieOptions) return "请选择有效的饼干ID"
        // Length is measured after trimming, so "  abc  " counts as 3 characters.
        val content = input.content.trim()
        if (content.isEmpty()) return "请输入回复内容"
        if (content.length > MAX_REPLY_LENGTH) return "回复最多${MAX_REPLY_LENGTH}个字符"
        val aa = input.aaString
        // The AA text is limited only outside image mode, because submit sends null for it in
        // image mode.
        if (!input.isImageMode && !aa.isNullOrBlank() && aa.length > MAX_AA_LENGTH) {
            return "AA画最多${MAX_AA_LENGTH}个字符"
        }
        return null
    }

    fun submit(input: CommunityThreadReplySubmitInput) {
        val message = validateSubmit(input)
        if (message != null) {
            viewModelScope.launch { _events.emit(CommunityThreadReplyEvent.Toast(message)) }
            return
        }
        // Needed because validateSubmit returns null, rather than a message, while a submit is
        // already running.
        if (_uiState.value.submitting) return
        // Validation already rejected a blank code, so this elvis only narrows the type.
        val cookie = _uiState.value.cookieCode ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(submitting = true)
            BbsCommunityActions.createReply(
                threadId,
                input.content.trim(),
                cookie,
                input.imageUrls,
                if (input.isImageMode) null else input.aaString?.trim()?.takeIf { it.isNotEmpty() }
            ).collect { res ->
                when (res) {
                    is ApiResponse.Success -> {
                        _uiState.value = _uiState.value.copy(submitting = false)
                        // Uses the server's message when present, otherwise the default success
                        // text.
                        _events.emit(CommunityThreadReplyEvent.Toast(res.data?.message ?: "回复成功"))
                        _events.emit(CommunityThreadReplyEvent.SubmitSuccess)
                    }
                    is ApiResponse.BusinessError -> {
                        _uiState.value = _uiState.value.copy(submitting = false)
                        _events.emit(CommunityThreadReplyEvent.Toast(res.message))
                    }
                    is ApiResponse.NetworkError -> {
                        _uiState.value = _uiState.value.copy(submitting = false)
                        _events.emit(CommunityThreadReplyEvent.Toast("网络异常，请稍后重试"))
                    }
                    else -> _uiState.value = _uiState.value.copy(submitting = false)
                }
            }
        }
    }

    private fun loadCookieOptions() {
        viewModelScope.launch {
            // While loading is true, validateSubmit rejects any submit.
            _uiState.value = _uiState.value.copy(loading = true)
            try {
                val snapshot = fetchCookieSnapshot()
                // Both values are null when no slot yields a code, which leaves cookieCode null so
                // that validateSubmit reports there is no cookie.
                val cookie = snapshot.defaultCode ?: snapshot.options.firstOrNull()
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    cookieOptions = snapshot.options,
                    cookieCode = cookie
                )
            } catch (e: Exception) {
                // On failure the earlier options are kept, which means an empty list on the first
                // load.
                _uiState.value = _uiState.value.copy(loading = false)
                _events.emit(CommunityThreadReplyEvent.Toast("加载失败"))
            }
        }
    }

    /**
     * A missing body or data gives an empty snapshot rather than an error, while exceptions thrown
     * by the call reach the catch in loadCookieOptions.
     */
    private suspend fun fetchCookieSnapshot(): CookieSnapshot {
        val body = api.getBbsSetting().body()
        val data = body?.data ?: return CookieSnapshot()
        // Blank codes are skipped and duplicates removed with first-seen order kept, so slot codes
        // "A", "", "A", "B" give the list A, B.
        val options = buildList {
            (data.slots ?: emptyList()).forEach { slot ->
                slot.cookieCode()?.takeIf { it.isNotBlank() }?.let { add(it) }
            }
        }.distinct()

        // 优先用后端当前生效 ID，其次逐槽扫描
        val defaultCode = BbsHeaderMapper.map(data, emptyList()).activeCookieCode
            ?.takeIf { it in options }
            ?: options.firstOrNull()

        return CookieSnapshot(options = options, defaultCode = defaultCode)
    }

    /**
     * Carries the fetch result from fetchCookieSnapshot to loadCookieOptions only.
     */
    private data class CookieSnapshot(
        val options: List<String> = emptyList(),
        val defaultCode: String? = null
    )
}
