/*
 * Gson-mapped server envelope where code 0 means success, and toApiResponse maps it to Success or
 * BusinessError.
 */
package com.velvotec.club.api.common

import com.google.gson.annotations.SerializedName

data class ApiResult<T>(
  @SerializedName("code")
  val code: Int = -1,
  @SerializedName(value = "message", alternate = ["msg"])
  val message: String = "",
  @SerializedName(value = "data", alternate = ["result"])
  val data: T? = null,
) {
  val isSuccess: Boolean get() = code == 0
  @JvmName("isSuccessCall") fun isSuccess(): Boolean = isSuccess

  fun toApiResponse(): ApiResponse<T?> {
    return if (isSuccess) {
      ApiResponse.Success(data, code, message)
    } else {
      ApiResponse.BusinessError(code, message)
    }
  }
}
