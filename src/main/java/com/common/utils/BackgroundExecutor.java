package com.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves work to the main thread.
 */
public class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task now when already on the main thread, otherwise posts it there.
     */
    public static void goMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
