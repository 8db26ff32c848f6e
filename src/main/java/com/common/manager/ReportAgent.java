/*
 * Lazily created singleton for event reporting: onEvent skips empty ids, forwards the event to
 * EventAgent with a null context, then schedules postData on the main looper. postData returns at
 * once while isPosting is set.
 */
package com.common.manager;

import android.os.Handler;
import android.os.Looper;

import com.business.app.CyApplication;
import com.business.core.event.EventAgent;
import com.common.bis.utils.StringUtils;
import com.common.model.Subject;

public class ReportAgent {
    /**
     * Volatile so the double-checked lock in instance() cannot hand out a partly built object.
     */
    private static volatile ReportAgent sInstance;
    private static final Object syncObj = new Object();
    private static final Handler WORK_HANDLER =
            new Handler(Looper.getMainLooper());

    public static ReportAgent instance() {
        if (sInstance == null) {
            synchronized (syncObj) {
                if (sInstance == null) {
                    sInstance = new ReportAgent();
                }
            }
        }
        return sInstance;
    }

    private final Runnable runnable = this::postData;
    private boolean isPosting = false;

    public void reportAnswer(Subject subject, String title, int correct, int wrong) {
    }

    public void uploadAllAnswers(Subject subject, String courseId, int index) {
    }

    public void onEvent(String eventId, String label) {
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        EventAgent.onEvent(null, eventId, label);
        autoUploadEvent();
    }

    public void autoUploadEvent() {
        // Debounces: each call cancels the pending run and reposts it 1000 ms later, so events at
        // 0 ms and 600 ms yield one postData at 1600 ms.
        WORK_HANDLER.removeCallbacks(runnable);
        WORK_HANDLER.postDelayed(runnable, 1000);
    }

    private void postData() {
        if (isPosting) {
            return;
        }
        boolean isHostActive = CyApplication.APPLICATION_INIT;
    }
}
