package com.common.utils.tools.pool

/**
 * Thread setup for pooled tasks.
 */
object Tools {

    /**
     * Names the worker thread after the task and routes an uncaught exception on it to the
     * callback's onError (under the same name).
     */
    @JvmStatic
    fun resetThread(thread: Thread, name: String, callback: Callback?) {
        thread.name = name
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, t ->
            callback?.onError(name, t)
        }
    }
}
