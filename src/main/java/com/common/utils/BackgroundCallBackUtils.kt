/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. When the count falls to zero it writes a background
 * flag and a timestamp to an MMKV store. When the count next rises from zero it measures how long
 * the app was away and calls the Callback once for each threshold that time exceeds. A fresh start
 * of the launch activity clears the stored record instead of firing. initBackgroundCallBack must
 * run before activities start, because every other method works on the fields and store it sets
 * up.
 */
package com.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.common.bis.utils.L
import com.tencent.mmkv.MMKV

import kotlin.math.max

/**
 * 设置app前后台回调, 并可根据离开后台的时间设置不同的回调
 */
object BackgroundCallBackUtils {

    /**
     * Raised in onActivityStarted and lowered, never below zero, in onActivityStopped; zero means
     * no activity is started.
     */
    var appCount: Int = 0 // 已启动(onStart)的Activity数量
    /**
     * Cleared by init and when the launch activity is created, set after a start is handled; only
     * a false value lets a start count as a cold start.
     */
    var hasInitialized: Boolean = false // 初始化标志
    private const val BACKGROUND_PREFS = "DRIVING_TEST_BACKGROUND_PREFS"
    private var PREFS_IS_RUNNING_BACKGROUND = "DRIVING_TEST_PREFS_IS_RUN_IN_BACKGROUND"// APP在后台
    private var PREFS_IS_RUNNING_BACKGROUND_TIME =
        "DRIVING_TEST_PREFS_IS_RUN_IN_BACKGROUND_TIME" // 后台的时间

    /**
     * Default thresholds of 300000 ms and 30000 ms; back2App walks them in this order.
     */
    private var timeKeepingArray: LongArray = longArrayOf(5 * 60 * 1000, 30 * 1000) // 需要定时的时间，毫秒

    /**
     * Invoked only by back2App, with the threshold that was passed.
     */
    private var shouldShowSplash: Callback? = null // 显示广告库，或者做任何操作的回调
    var startAppActivityName: String? = null

    /**
     * Reads false when nothing has been written yet or after revert.
     */
    internal fun isRunInBackground(): Boolean {
        return MMKV.mmkvWithID(BACKGROUND_PREFS, 0).getBoolean(PREFS_IS_RUNNING_BACKGROUND, false)
    }

    private fun setRunInBackground(isRun: Boolean) {
        MMKV.mmkvWithID(BACKGROUND_PREFS, 0).putBoolean(PREFS_IS_RUNNING_BACKGROUND, isRun)
    }

    /**
     * APP 后台的时长
     */
    internal fun getRunInBackgroundTime(): Long {
        // Zero means the record was cleared by revert or never written.
        val startTime = MMKV.mmkvWithID(BACKGROUND_PREFS, 0).getLong(PREFS_IS_RUNNING_BACKGROUND_TIME, 0)
        if (startTime <= 0) {
            return 0
        }
        // Wall-clock difference, e.g. left at 1000000 and now 1045000 gives 45000. If the clock
        // moved backwards this is negative, and every caller treats values of zero or below as no
        // valid time.
        val elapsedTime = System.currentTimeMillis() - startTime
        
        // Validate elapsed time - treat it as invalid if it's unreasonably long (more than 24 hours)
        if (elapsedTime > 24 * 60 * 60 * 1000) { // 24 hours
            return 0
        }
        
        return elapsedTime
    }

    private fun setRunInBackgroundTime(time: Long) {
        MMKV.mmkvWithID(BACKGROUND_PREFS, 0).putLong(PREFS_IS_RUNNING_BACKGROUND_TIME, time)
    }

    /**
     * @param startAppActivity activity启动时展示的画面Activity, 用于后台唤醒时的显示
     * @param exitAppActivity 退出APP的Activity
     * @param shouldShowSplash 用于做数据的加载和自己的处理
     * @param time 需要捕获的时间，毫秒
     */
    fun <T : Activity, Z : Activity> initBackgroundCallBack(
        customApplication: Application,
        startAppActivity: Class<T>,
        exitAppActivity: Class<Z>,
        shouldShowSplash: Callback?,
        vararg time: Long = timeKeepingArray
    ) {
        // The passed values replace the thresholds; with no values the current array is kept.
        timeKeepingArray = time
        // Force reset state at the beginning of every initialization
        revert()
        // Read by onActivityStarted to spot the launch activity by its fully qualified class name.
        startAppActivityName = startAppActivity.name
        hasInitialized = false
        BackgroundCallBackUtils.shouldShowSplash = shouldShowSplash
        val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Creating the launch activity again drops any stored background record, so that
                // start fires no callback.
                if (TextUtils.equals(activity.javaClass.name, startAppActivity.name)) {
                    revert()
                    hasInitialized = false
                }
            }

            override fun onActivityStarted(activity: Activity) {
                // A previous count of zero means this start brings the app back from having no
                // started activity.
                val previousAppCount = appCount
                appCount++
                L.d("BackgroundCallBack", "Activity Started: ${activity.javaClass.simpleName}, appCount: $appCount (previous: $previousAppCount)")
                
                val isLaunchActivity = TextUtils.equals(activity.javaClass.name, startAppActivityName)
                
                // Cold start detection - app is truly starting if:
                // 1. This is the very first Activity started (going from 0 to 1)
                // 2. AND it's the expected launch activity
                // 3. AND we haven't processed initialization yet
                val isAppStartingFromScratch = previousAppCount == 0 && appCount == 1 && isLaunchActivity && !hasInitialized
                
                // Validate stored background time before using it
                val backgroundTime = getRunInBackgroundTime()
                val hasValidBackgroundTime = backgroundTime > 0
                
                // Also reached after more than 24 hours away, because the elapsed time then reads
                // as 0, so the state is reset and no callback fires.
                if (isAppStartingFromScratch || (previousAppCount == 0 && !hasValidBackgroundTime)) {
                    // Cold start or no valid background data - clear everything and start fresh
                    L.d("BackgroundCallBack", "First launch or invalid data detected, resetting state")
                    revert()
                    hasInitialized = true
                } else if (previousAppCount == 0 && isRunInBackground() && hasValidBackgroundTime) {
                    // App is returning to foreground from background
                    L.d("BackgroundCallBack", "App returning from background")
                    // back2App reads the elapsed time again and clears the flag before firing.
                    back2App(activity)
                    hasInitialized = true
                } else if (previousAppCount > 0) {
                    // App was already running, any new activity marks completion
                    hasInitialized = true
                } else {
                    // Fallback case for unexpected state
                    L.d("BackgroundCallBack", "Unexpected state, resetting")
                    // Reached when the count was zero and a valid time is stored but the flag is
                    // false.
                    revert()
                    hasInitialized = true
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // The floor at zero covers a stop with no counted start, such as an activity
                // started before these callbacks were registered.
                appCount = max(0, appCount - 1)
                L.d("BackgroundCallBack", "Activity Stopped: ${activity.javaClass.simpleName}, appCount: $appCount")
                // Only the last started activity stopping marks the app as backgrounded.
                if (appCount == 0) {
                    L.d("BackgroundCallBack", "App entering background")
                    leaveApp(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        }

        customApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * 前台
     */
    internal fun back2App(activity: Activity?) {
        L.e(this.javaClass.simpleName, "app 前台")
        // A null activity returns before the flag is cleared.
        if (activity == null) return
        
        // The time is read before the flag is cleared; the timestamp itself stays until leaveApp
        // or revert writes it again.
        val backgroundTime = getRunInBackgroundTime()
        // Reset background state immediately to prevent duplicate triggers
        setRunInBackground(false)
        
        // Skip callback if background time is invalid
        if (backgroundTime <= 0) {
            L.d("BackgroundCallBack", "Invalid background time, skip callback. time: $backgroundTime")
            return
        }
        
        L.d("BackgroundCallBack", "Background time: ${backgroundTime}ms, checking thresholds: ${timeKeepingArray.contentToString()}")
        
        // Each exceeded threshold fires once, in array order, and only when the time is strictly
        // greater. With the defaults, 600000 ms away fires 300000 then 30000, 45000 ms fires only
        // 30000, and exactly 30000 ms fires nothing.
        for (timing in timeKeepingArray) {
            if (backgroundTime > timing) {
                L.d("BackgroundCallBack", "Background time $backgroundTime > threshold $timing, triggering callback")
                shouldShowSplash?.shouldShowSplash(timing)
            } else {
                L.d("BackgroundCallBack", "Background time $backgroundTime <= threshold $timing, skipping")
            }
        }
    }

    /**
     * 后台, 记录时间
     */
    internal fun leaveApp(activity: Activity?) {
        L.e(this.javaClass.simpleName, "app 后台")
        if (activity == null) return

        // 记录离开即开始，开始离开的时间
        setRunInBackground(true)
        // Overwritten every time the app goes to the background, so the elapsed time runs from the
        // latest departure.
        setRunInBackgroundTime(System.currentTimeMillis())
    }

    // revert
    internal fun revert() {
        // A zero timestamp makes getRunInBackgroundTime return 0.
        setRunInBackgroundTime(0)
        setRunInBackground(false)
    }
}
