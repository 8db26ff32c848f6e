/*
 * Sends one of two stat keys to the backend when the user's session settles as logged in or logged
 * out, and only when that state differs from the last one sent. start() subscribes to
 * CyUserManager.currentUserFlow and also checks once immediately. Every trigger goes through
 * onSessionMayHaveChanged, which resolves the state and skips pending or unchanged states under a
 * lock. New states go to reportCurrentState, which makes the API call asynchronously on the IO
 * scope.
 */
package com.velvotec.club.stat

import android.util.Log
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.stat.StatReportRequest
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object CyStatReporter {

    private const val TAG = "CyStatReporter"

    private const val KEY_APP_REGISTER = "app_register"
    private const val KEY_APP_VISIT = "app_visit"

    /**
     * SupervisorJob keeps one failed report from cancelling the scope and, with it, the user-flow
     * collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var started = false
    // null: not reported yet, true: last report is register, false: last report is visit
    private var lastReportedLoggedIn: Boolean? = null

    @JvmStatic
    fun start() {
        if (started) {
            Log.d(TAG, "start ignored: already started")
            return
        }
        started = true
        Log.d(TAG, "start")

        scope.launch {
            CyUserManager.currentUserFlow.collectLatest { user ->
                val uid = user?.uid ?: ""
                val hasToken = CyUserManager.hasLoginToken
                Log.d(TAG, "currentUser changed: uid=$uid, hasToken=$hasToken")
                onSessionMayHaveChanged()
            }
        }

        // Runs the first check directly instead of waiting for the flow's first emission on
        // another thread; the lock and lastReportedLoggedIn stop the two from reporting the same
        // state twice.
        onSessionMayHaveChanged()
    }

    @JvmStatic
    fun onSessionMayHaveChanged() {
        if (!started) {
            Log.d(TAG, "session change ignored: reporter not started")
            return
        }

        val loggedIn = resolveLoggedInState()
        if (loggedIn == null) {
            Log.d(TAG, "session pending: hasToken=${CyUserManager.hasLoginToken}, uid=${CyUserManager.userId ?: ""}")
            return
        }
        // Example: a logged-out start reports app_visit and stores false; a later login stores
        // true and reports app_register; a further emission while still logged in returns here.
        synchronized(this) {
            if (lastReportedLoggedIn == loggedIn) {
                Log.d(TAG, "session unchanged: loggedIn=$loggedIn")
                return
            }

            reportCurrentState(loggedIn)
        }
    }

    private fun reportCurrentState(loggedIn: Boolean) {
        // Set before the request is sent, so a failed request is not retried for the same state.
        lastReportedLoggedIn = loggedIn

        val key = if (loggedIn) KEY_APP_REGISTER else KEY_APP_VISIT
        Log.d(TAG, "report start: key=$key, loggedIn=$loggedIn, uid=${CyUserManager.userId ?: ""}, hasToken=${CyUserManager.hasLoginToken}")
        scope.launch {
            runCatching {
                CyClient.cyApi.statReport(StatReportRequest(key))
            }.onSuccess { response ->
                val body = response.body()
                Log.d(
                    TAG,
                    "report finish: key=$key, httpCode=${response.code()}, success=${response.isSuccessful}, bodyCode=${body?.code}, message=${body?.message}"
                )
            }.onFailure { throwable ->
                Log.e(TAG, "report failed: key=$key, error=${throwable.message}", throwable)
            }
        }
    }

    private fun resolveLoggedInState(): Boolean? {
        if (CyUserManager.isLoggedIn()) {
            Log.d(TAG, "resolve session: loggedIn=true, uid=${CyUserManager.userId ?: ""}, hasToken=true")
            return true
        }

        if (CyUserManager.hasLoginToken) {
            Log.d(TAG, "resolve session: token exists but uid missing, trigger user restore")
            // token 存在但 uid 尚未恢复，触发恢复后等待下一次状态变更
            CyUserManager.autoInitIfNeeded()
            // Null makes the caller report nothing now; a later emission from currentUserFlow
            // triggers the check again.
            return null
        }

        Log.d(TAG, "resolve session: loggedIn=false, no token")
        return false
    }
}
