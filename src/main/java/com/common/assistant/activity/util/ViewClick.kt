package com.common.assistant.activity.util

import android.os.SystemClock
import android.view.View

/** Minimum time between two accepted clicks of one view. */
private const val ONE_CLICK_INTERVAL = 800L

/**
 * Click listener that ignores repeated taps within ONE_CLICK_INTERVAL ms (no double submits).
 */
fun View.setOneClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= ONE_CLICK_INTERVAL) {
            lastClick = now
            action(v)
        }
    }
}
