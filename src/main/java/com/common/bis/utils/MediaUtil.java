package com.common.bis.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.common.bis.model.MediaViewProtocol;
import com.common.model.forum.Media;

/**
 * App-wide owner of forum voice playback: one MediaPlayer, the Media it plays and the view that
 * shows it. Screens stop playback when they go to the background and clear it when destroyed.
 */
public class MediaUtil {

    private static MediaUtil sInstance;

    /** The view currently showing the playing media; list rows set it when they bind. */
    public MediaViewProtocol currentMediaView;

    private final Context mContext;
    private MediaPlayer mPlayer;
    private Media mCurrentMedia;

    private MediaUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MediaUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaUtil(context);
        }
        return sInstance;
    }

    /**
     * True when the media is the one being played and the view is the one showing it (or no
     * view has claimed it yet).
     */
    public boolean isCurrentView(Media media, MediaViewProtocol view) {
        if (media == null || media != mCurrentMedia) {
            return false;
        }
        return currentMediaView == null || currentMediaView == view
                || (view != null && currentMediaView.getViewId() != null
                && currentMediaView.getViewId().equals(view.getViewId()));
    }

    /**
     * Stops playback and the playing animation; the player is kept for reuse.
     */
    public void stop() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (currentMediaView != null) {
            currentMediaView.stopAnim();
            currentMediaView.showMedia();
        }
    }

    /**
     * Stops playback, releases the player and forgets the current media and view.
     */
    public void clear() {
        stop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mCurrentMedia = null;
        currentMediaView = null;
    }
}
