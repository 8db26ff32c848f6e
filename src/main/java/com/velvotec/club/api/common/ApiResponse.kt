/*
 * Models a request's states as a sealed hierarchy: data, a server error code, a thrown failure,
 * loading and initial. Non-success variants extend ApiResponse<Nothing>, which out variance lets
 * stand in for any ApiResponse<T>.
 */
package com.velvotec.club.api.common

sealed class ApiResponse<out T> {
  data class Success<T>(
    val data: T,
    val code: Int = 0,
    val message: String = "",
  ) : ApiResponse<T>()

  data class BusinessError(
    val code: Int,
    val message: String,
  ) : ApiResponse<Nothing>()

  data class NetworkError(
    val throwable: Throwable,
  ) : ApiResponse<Nothing>()

  data class Loading(
    val message: String = "",
  ) : ApiResponse<Nothing>()

  object Initial : ApiResponse<Nothing>()

  val isSuccess: Boolean get() = this is Success
  @JvmName("isSuccessCall") fun isSuccess(): Boolean = isSuccess

  val isLoading: Boolean get() = this is Loading

  val isInitial: Boolean get() = this is Initial

  val dataOrNull: T?
    get() = if (this is Success) data else null

  /**
   * A Success holding null data also yields defaultValue; UnsafeVariance permits T here despite
   * out.
   */
  fun getDataOrDefault(defaultValue: @UnsafeVariance T): T {
    return if (this is Success && data != null) data else defaultValue
  }
}
