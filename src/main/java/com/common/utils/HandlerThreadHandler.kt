package com.common.utils

import android.os.Handler
import android.os.HandlerThread

/**
 * Creates a Handler on a new, already started HandlerThread. Quitting the handler's looper ends
 * the thread.
 */
object HandlerThreadHandler {

    @JvmStatic
    fun createHandler(name: String?, callback: Handler.Callback): Handler {
        val thread = HandlerThread(name ?: "HandlerThreadHandler")
        thread.start()
        return Handler(thread.looper, callback)
    }
}
