/*
 * Hooks for a named thread's task: start, error and completion.
 */
package com.common.utils.tools.pool

interface Callback {
    fun onStart(threadName: String)

    fun onError(threadName: String, t: Throwable)

    fun onCompleted(threadName: String)
}
