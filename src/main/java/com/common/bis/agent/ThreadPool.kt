/*
 * One lazily created executor serves every caller of getInstance, and execute only hands the
 * runnable to it. Its threads are daemons named common-pool-1, common-pool-2 and so on.
 */
package com.common.bis.agent

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared background pool for short jobs (file, db and parsing work).
 */
class ThreadPool private constructor() {
    private val executor: ExecutorService

    init {
        // Core and maximum size are equal and lie between 2 and 4: 8 cores give 4 threads, 1 core
        // gives 2. Further jobs wait in the unbounded queue.
        val size = Runtime.getRuntime().availableProcessors().coerceIn(2, 4)
        val count = AtomicInteger()
        val factory = ThreadFactory { r ->
            Thread(r, "common-pool-${count.incrementAndGet()}").apply { isDaemon = true }
        }
        executor = ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), factory).apply {
            // Core threads also end after 30 s idle, so an unused pool holds no threads.
            allowCoreThreadTimeOut(true)
        }
    }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val sInstance by lazy { ThreadPool() }

        @JvmStatic
        fun getInstance(): ThreadPool = sInstance
    }
}
