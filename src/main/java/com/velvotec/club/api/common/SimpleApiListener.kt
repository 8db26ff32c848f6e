package com.velvotec.club.api.common

/**
 * Callback for one request's outcome, where overriding onLoading is optional.
 */
interface SimpleApiListener<T> {
  fun onSuccess(data: T)

  fun onFail(message: String)

  fun onLoading() {
  }
}
