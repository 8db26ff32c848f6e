/*
 * Executor that runs each task on the main thread: at once when the caller is already on it,
 * otherwise by posting it to a main-looper Handler; a single lazily created instance is shared.
 */
package com.common.utils.tools.pool

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class AndroidDeliver : Executor {
    private val main: Handler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
            return
        }
        main.post { runnable.run() }
    }

    companion object {
        val instance: AndroidDeliver
            get() = ExecutorHolder.instance
    }

    private object ExecutorHolder {
        internal val instance = AndroidDeliver()

    }
}
