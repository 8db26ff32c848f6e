/*
 * Drops repeated clicks on the same view that come within a minimum interval, and forwards the
 * rest to onDebouncedClick. Timestamps are kept per view in a WeakHashMap, so one listener can
 * serve several views without holding them in memory.
 */
package com.common.assistant.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long minimumInterval;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener() {
        this(1000);
    }

    public DebouncedOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastClickMap = new WeakHashMap<View, Long>();
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();
        // The time is stored even for a suppressed click. With the 1000 ms default, tapping every
        // 600 ms fires only the first tap. A gap of exactly 1000 ms is also suppressed.
        lastClickMap.put(clickedView, currentTimestamp);
        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp > minimumInterval)) {
            onDebouncedClick(clickedView);
        }
    }
}
