package com.velvotec.club.home.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Controls the first-install one-shot welcome.
 *
 * It is shown only once per install (tracked in SharedPreferences). If the
 * local asset is missing, the welcome is skipped and [performAfterWelcome]
 * runs the task right away.
 */
object CyWelcomeOverlay {
    private const val PREF_NAME = "cy_welcome"
    private const val KEY_DID_SHOW = "cy.welcome.did_show"

    private val mainHandler = Handler(Looper.getMainLooper())
    private val delayedTasks = mutableListOf<() -> Unit>()
    private var showing = false

    fun shouldShow(context: Context): Boolean {
        val app = context.applicationContext
        if (app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_DID_SHOW, false)
        ) return false
        // Show only when the bundled page exists.
        return try {
            // Opening the asset is only an existence check; use closes the stream, and any failure
            // skips the welcome.
            app.assets.open("cy_welcome.html").use { true }
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Enqueue [task] to run after [CyWelcomeActivity] has been closed and
     * persisted as "shown once". If no welcome is needed, runs immediately.
     */
    fun performAfterWelcome(context: Context, task: () -> Unit) {
        if (!shouldShow(context)) {
            task()
            return
        }
        // Queued tasks run only from markShownAndDrain; cancelShowing leaves them queued for a
        // later welcome.
        delayedTasks.add(task)
    }

    /**
     * If the one-shot welcome is still pending and not already showing, start it by
     * launching [CyWelcomeActivity].
     */
    fun showIfNeeded(activity: Activity) {
        if (showing) return
        if (!shouldShow(activity)) return
        // Set before launching so repeat calls start only one activity until markShownAndDrain or
        // cancelShowing resets it.
        showing = true
        activity.startActivity(Intent(activity, CyWelcomeActivity::class.java))
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, 0)
    }

    internal fun markShownAndDrain(context: Context) {
        // apply() writes to disk later but updates the in-memory value at once, so shouldShow
        // returns false immediately.
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DID_SHOW, true)
            .apply()
        showing = false
        // Run pending tasks once the fade has finished.
        mainHandler.postDelayed({ drainTasks() }, 400L)
    }

    internal fun cancelShowing() {
        showing = false
    }

    private fun drainTasks() {
        // Snapshot and clear first so a task that queues another does not modify the list being
        // iterated.
        val runs = ArrayList<() -> Unit>(delayedTasks)
        delayedTasks.clear()
        for (r in runs) {
            r()
        }
    }

    internal fun welcomeUrl(): String = "file:///android_asset/cy_welcome.html"

}
