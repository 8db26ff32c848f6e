/*
 * Forwards task events to an optional lifecycle callback and an optional result callback, running
 * each through the deliver executor; with no executor nothing is delivered.
 */
package com.common.utils.tools.pool

import java.util.concurrent.Executor

class CallbackDelegate<T>(
        private val callback: Callback?,
        private val deliver: Executor?,
        private val asyncCallback: AsyncCallback<T>?
) : Callback, AsyncCallback<T> {

    override fun onSuccess(t: T) {
        if (asyncCallback == null)
            return
        deliver?.execute {
            try {
                asyncCallback?.onSuccess(t)
            } catch (e: Throwable) {
                // An exception thrown by the success handler is passed to onFailed, which delivers
                // it through the same executor.
                onFailed(e)
            }
        }
    }

    override fun onFailed(throwable: Throwable) {
        if (asyncCallback == null)
            return
        deliver?.execute { asyncCallback?.onFailed(throwable) }
    }

    override fun onError(threadName: String, t: Throwable) {
        // An error always reaches the result callback's onFailed first, even when no lifecycle
        // callback is set.
        onFailed(t)
        if (callback == null)
            return
        deliver?.execute { callback?.onError(threadName, t) }
    }

    override fun onCompleted(threadName: String) {
        if (callback == null)
            return
        deliver?.execute { callback?.onCompleted(threadName) }
    }

    override fun onStart(threadName: String) {
        if (callback == null)
            return
        deliver?.execute { callback?.onStart(threadName) }
    }
}
