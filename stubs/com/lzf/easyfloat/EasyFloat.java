// Stand-in for com.lzf.easyfloat.EasyFloat of EasyFloat 1.x (JitPack only, not served by the
// registry). Written from the app's call sites.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Floating-window helper. The app only calls {@link #init}: it registers the activity lifecycle
 * tracking that app-level floats need (which activity is in front).
 */
public final class EasyFloat {

    private static final String TAG = "EasyFloat";

    private static boolean sInitialized;
    private static boolean sDebug;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);

    private EasyFloat() {
    }

    /** Starts tracking the foreground activity; later calls only update the debug flag. */
    public static void init(Application application, boolean isDebug) {
        sDebug = isDebug;
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
                if (sDebug) {
                    Log.d(TAG, "top activity: " + activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity.get() == activity) {
                    sTopActivity.clear();
                }
            }
        });
    }
}
