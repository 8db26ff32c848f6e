/*
 * Counts started activities through the application's lifecycle callbacks: each start adds one and
 * each stop takes one away, so a count above zero means some activity is visible. One shared
 * instance does all the counting. attach must run before the count means anything, and detach
 * stops the tracking and resets the count.
 */
package com.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app has a started activity, i.e. is in the foreground.
 */
public class ProcessMonitor implements Application.ActivityLifecycleCallbacks {

    private static final ProcessMonitor INSTANCE = new ProcessMonitor();

    private int mStartedCount;

    private ProcessMonitor() {
    }

    public static ProcessMonitor getInstance() {
        return INSTANCE;
    }

    public void attach(Application application) {
        // Unregistering first keeps a second attach from registering twice, which would count
        // every start twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void detach(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        mStartedCount = 0;
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping at zero covers the stop of an activity that was started before attach.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
