/*
 * Callable that renames the current thread, then reports start, the wrapped callable's result and
 * completion through a CallbackDelegate built from Configs before returning that result.
 */
package com.common.utils.tools.pool

import java.util.concurrent.Callable

class CallableWrapper<T>(configs: Configs?, private val proxy: Callable<T>?) : Callable<T> {

    private var name: String = ""

    private var callback: Callback? = null


    init {
        // With null configs this yields the name "null".
        this.name = configs?.name.toString()
        this.callback = CallbackDelegate(configs?.callback, configs?.deliver, configs?.asyncCallback)
    }

    override fun call(): T {
        Tools.resetThread(Thread.currentThread(), name, callback)


        callback?.onStart(name)

        // A null proxy gives a null result, returned unchecked as T.
        val t = proxy?.call()

        @Suppress("UNCHECKED_CAST")
        (callback as? CallbackDelegate<Any?>)?.onSuccess(t)

        callback?.onCompleted(name)

        @Suppress("UNCHECKED_CAST")
        return t as T
    }
}
