package com.common.bis.agent

import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.WeakHashMap

/**
 * One shared one-second tick on the main thread. Registered observers are held weakly, so a view
 * that goes away stops receiving ticks without unregistering; the tick stops when none is left.
 */
class TimerManager private constructor() {

    /**
     * Receives the tick on the main thread.
     */
    interface TimeTickObservable {
        fun timeTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val observers: MutableSet<TimeTickObservable> =
        Collections.newSetFromMap(WeakHashMap<TimeTickObservable, Boolean>())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            val current = synchronized(observers) { observers.toList().also { if (it.isEmpty()) running = false } }
            if (current.isEmpty()) {
                return
            }
            current.forEach { it.timeTick() }
            handler.postDelayed(this, TICK_MS)
        }
    }

    /**
     * Registering the same observer twice keeps one registration.
     */
    fun registerTimeObservable(observable: TimeTickObservable) {
        synchronized(observers) {
            observers.add(observable)
            if (!running) {
                running = true
                handler.postDelayed(tick, TICK_MS)
            }
        }
    }

    companion object {
        private const val TICK_MS = 1000L
        private val sInstance by lazy { TimerManager() }

        @JvmStatic
        fun getInstance(): TimerManager = sInstance
    }
}
