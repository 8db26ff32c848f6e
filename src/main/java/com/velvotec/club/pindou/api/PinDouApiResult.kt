/*
 * Generic envelope for API bodies: message also reads a msg key, and success means the body's code
 * equals 200.
 */
package com.velvotec.club.pindou.api

import com.google.gson.annotations.SerializedName

data class PinDouApiResult<T>(
    val code: Int = -1,
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String = "",
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == 200
    @JvmName("isSuccessCall") fun isSuccess(): Boolean = isSuccess
}
