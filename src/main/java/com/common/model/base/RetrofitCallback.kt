package com.common.model.base

/**
 * Upload progress of a request whose response body is T: onLoading gets the total and sent bytes,
 * the sent fraction (0..1) and the tag of the part being sent.
 */
abstract class RetrofitCallback<T> {
    abstract fun onLoading(total: Long, progress: Long, percent: Float, current_tag: Int)
}
