/*
 * Receives either a task's result or the throwable it failed with.
 */
package com.common.utils.tools.pool

interface AsyncCallback<T> {
    fun onSuccess(t: T)
    fun onFailed(throwable: Throwable)
}
