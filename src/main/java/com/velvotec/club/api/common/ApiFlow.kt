package com.velvotec.club.api.common

import android.widget.Toast
import com.business.app.CyApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Wraps one API call as a flow: Loading, then Success(data) for an HTTP 2xx whose body has code 0,
 * BusinessError(code, message) for any other answer, or NetworkError when the call throws.
 *
 * A success without data is handed on with data null, e.g. for calls typed ApiResult<Unit>.
 */
fun <T> asFlow(block: suspend () -> Response<ApiResult<T>>): Flow<ApiResponse<T>> = flow {
  emit(ApiResponse.Loading())
  val response = try {
    block()
  } catch (e: Throwable) {
    if (e is CancellationException) throw e
    emit(ApiResponse.NetworkError(e))
    return@flow
  }
  emit(response.toApiResponse())
}.flowOn(Dispatchers.IO)

/**
 * Maps a finished call to Success or BusinessError; without a parsable body the HTTP status code
 * and message are used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<ApiResult<T>>.toApiResponse(): ApiResponse<T> {
  val body = body()
  return when {
    isSuccessful && body != null && body.isSuccess -> ApiResponse.Success(body.data as T, body.code, body.message)
    body != null -> ApiResponse.BusinessError(body.code, body.message.ifEmpty { message() })
    else -> ApiResponse.BusinessError(code(), message())
  }
}

/**
 * Collects an API flow into callbacks. Callers name the ones they need; the aliases
 * (onLoading/showLoading/start, success/onItem, onFailure/onFailed, onLoaded, onComplete/action)
 * exist because the screens were written against differently named versions.
 *
 * - Loading: onStart, onLoading, showLoading, start.
 * - Success with data: onSuccess, success, onItem, onLoaded.
 * - Success without data: onEmpty and empty when given, otherwise onSuccess, success and onItem
 *   with null data (onLoaded is skipped).
 * - BusinessError / NetworkError: onError, onFailure, onFailed with a readable message.
 * - After each success or error: onComplete, action.
 * Initial states are ignored.
 */
suspend fun <T> Flow<ApiResponse<T>?>.collectSimple(
  onStart: () -> Unit = {},
  onSuccess: (T) -> Unit = {},
  onError: (String) -> Unit = {},
  onLoading: () -> Unit = {},
  showLoading: () -> Unit = {},
  start: () -> Unit = {},
  onEmpty: (() -> Unit)? = null,
  empty: (() -> Unit)? = null,
  success: (T) -> Unit = {},
  onItem: (T) -> Unit = {},
  onLoaded: (T) -> Unit = {},
  onFailure: (String) -> Unit = {},
  onFailed: (String) -> Unit = {},
  onComplete: () -> Unit = {},
  action: () -> Unit = {},
) {
  fun notifyError(message: String) {
    onError(message)
    onFailure(message)
    onFailed(message)
    onComplete()
    action()
  }
  collect { state ->
    when (state) {
      is ApiResponse.Loading -> {
        onStart()
        onLoading()
        showLoading()
        start()
      }
      is ApiResponse.Success -> {
        val data = state.data
        if (data == null && (onEmpty != null || empty != null)) {
          onEmpty?.invoke()
          empty?.invoke()
        } else {
          onSuccess(data)
          success(data)
          onItem(data)
          if (data != null) onLoaded(data)
        }
        onComplete()
        action()
      }
      is ApiResponse.BusinessError -> {
        notifyError(state.message.getErrorMessage())
      }
      is ApiResponse.NetworkError -> {
        notifyError(DEFAULT_ERROR_MESSAGE)
      }
      else -> Unit
    }
  }
}

/**
 * Same as the extension, with the flow passed first: `collectSimple(flow, {}, { data -> }, { msg -> })`.
 */
suspend fun <T> collectSimple(
  flow: Flow<ApiResponse<T>?>,
  onStart: () -> Unit = {},
  onSuccess: (T) -> Unit = {},
  onError: (String) -> Unit = {},
) {
  flow.collectSimple(onStart = onStart, onSuccess = onSuccess, onError = onError)
}

/**
 * The error text handed to onError; blank messages read as a generic one.
 */
fun String?.getErrorMessage(): String = if (isNullOrBlank()) DEFAULT_ERROR_MESSAGE else this

/**
 * Shows "prefix：message" as a short toast.
 */
fun String?.showErrorToast(prefix: String) {
  Toast.makeText(CyApplication.getApplication(), "$prefix：${getErrorMessage()}", Toast.LENGTH_SHORT).show()
}

private const val DEFAULT_ERROR_MESSAGE = "网络异常，请稍后重试"
