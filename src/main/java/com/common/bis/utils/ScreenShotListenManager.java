/*
 * startListen registers one MediaObserver for the internal and one for the external image URI;
 * each change callback runs on the main-thread handler, queries the newest row of its URI and
 * passes its path and add time to handleMediaRow. That method applies the age, keyword and
 * already-reported checks before calling the listener. stopListen unregisters both observers and
 * forgets the reported paths, so startListen can run again afterwards. newInstance always builds a
 * new object, so each caller has its own observers and state.
 */
package com.common.bis.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detects screenshots by watching the media store: a new image whose path looks like a
 * screenshot and that was added in the last few seconds is reported to the listener on the main
 * thread. Each path is reported once.
 */
public class ScreenShotListenManager {

    /**
     * The path is lower-cased before matching, so every keyword must be lower case as well; an
     * upper-case entry would never match.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };
    /**
     * Only the file path and the add time are read; DATE_ADDED is in seconds since the epoch.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    /** An image older than this (seconds) is not a fresh screenshot. */
    private static final long MAX_AGE_SECONDS = 10;

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths already reported, oldest first, capped at 20 in handleMediaRow; one image can trigger
     * several change callbacks, and this list keeps it to one report.
     */
    private final List<String> mReportedPaths = new ArrayList<>();
    /**
     * While null, matching rows are ignored.
     */
    private OnScreenShotListener mListener;
    private MediaObserver mInternalObserver;
    private MediaObserver mExternalObserver;

    private ScreenShotListenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second call while listening does nothing, so the observers are not registered twice.
        if (mExternalObserver != null) {
            return;
        }
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // With notifyForDescendants true, changes to child URIs of this collection also trigger
        // onChange.
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        // Cleared so a path seen before the stop can be reported after a new start.
        mReportedPaths.clear();
    }

    private void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted newest first so moveToFirst lands on the latest image; the observer's handler
            // is on the main looper, so this query runs on the main thread.
            cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            handleMediaRow(path, dateAdded);
        } catch (Exception e) {
            // Without storage permission the query fails; nothing is reported then.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRow(String path, long dateAddedSeconds) {
        if (TextUtils.isEmpty(path) || mListener == null) {
            return;
        }
        // Both values are in seconds. Added at 1000 s and now 1008 s gives 8, which passes; at
        // 1012 s it gives 12 and the row is dropped. The absolute value also lets a time slightly
        // ahead of the clock pass.
        long nowSeconds = System.currentTimeMillis() / 1000;
        if (Math.abs(nowSeconds - dateAddedSeconds) > MAX_AGE_SECONDS) {
            return;
        }
        // Locale.ROOT keeps lower-casing independent of the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        boolean isScreenShot = false;
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                isScreenShot = true;
                break;
            }
        }
        if (!isScreenShot || mReportedPaths.contains(path)) {
            return;
        }
        mReportedPaths.add(path);
        // Drops the oldest entry past 20; an evicted path could be reported again if it comes back
        // within the age window.
        if (mReportedPaths.size() > 20) {
            mReportedPaths.remove(0);
        }
        // Called on the main thread, because the observer posts its callbacks to mUiHandler.
        mListener.onShot(path);
    }

    /**
     * An inner class so it can reach mUiHandler and handleMediaChange of its manager.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            // Passing mUiHandler makes onChange run on the main thread; the field is set before
            // any observer is built.
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Queries the URI this observer was built for, since the one-argument onChange carries
            // no URI.
            handleMediaChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
