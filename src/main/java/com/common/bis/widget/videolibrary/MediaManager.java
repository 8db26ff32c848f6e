/*
 * Holds one MediaPlayer and one video surface in static fields, shared by every player, and relays
 * MediaPlayer callbacks to whichever VideoPlayer is current when each event arrives. The first
 * available SurfaceTexture is saved and wrapped in a Surface, which starts prepare(); later
 * TextureViews are given that saved texture. prepare() always releases the old MediaPlayer first.
 * start, pause, seekTo, position and duration act only once the onPrepared callback has set the
 * prepared flag.
 */
package com.common.bis.widget.videolibrary;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * The one MediaPlayer shared by all players, and the TextureView it draws into. Playback events
 * go to the current player (VideoPlayerManager.getCurrentPlayer()).
 */
public class MediaManager implements TextureView.SurfaceTextureListener {

    /**
     * The single instance that serves as the SurfaceTextureListener; all state is static, so it
     * holds none of its own.
     */
    private static final MediaManager INSTANCE = new MediaManager();

    public static TextureView mTextureView;
    public static SurfaceTexture savedSurfaceTexture;
    public static Surface surface;

    private static Object[] dataSourceObjects;
    private static Object currentDataSource;
    private static MediaPlayer mediaPlayer;
    /**
     * Set only in the onPrepared callback and cleared on release or a new prepare; it keeps calls
     * away from a player that hasn't finished preparing.
     */
    private static boolean prepared;

    public static MediaManager instance() {
        return INSTANCE;
    }

    public static void setDataSource(Object[] dataSource) {
        dataSourceObjects = dataSource;
    }

    public static Object[] getDataSource() {
        return dataSourceObjects;
    }

    public static void setCurrentDataSource(Object dataSource) {
        currentDataSource = dataSource;
    }

    public static Object getCurrentDataSource() {
        return currentDataSource;
    }

    /**
     * Releases any old player and prepares currentDataSource asynchronously on the saved surface.
     */
    public static void prepare() {
        releaseMediaPlayer();
        if (currentDataSource == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // The field is set before setup, so the next releaseMediaPlayer releases this player even
        // if setup throws.
        mediaPlayer = player;
        prepared = false;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            player.setScreenOnWhilePlaying(true);
            // Playback starts as soon as preparing ends, before the current player is told.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
                if (current != null) {
                    current.onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
                if (current != null) {
                    current.onAutoCompletion();
                }
            });
            player.setOnBufferingUpdateListener((mp, percent) -> {
                VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
                if (current != null) {
                    current.setBufferProgress(percent);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
                if (current != null) {
                    current.onError(what, extra);
                }
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
                if (current != null) {
                    current.onVideoSizeChanged(width, height);
                }
            });
            player.setDataSource(currentDataSource.toString());
            // With no surface yet, the player is prepared without video output.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            VideoPlayer current = VideoPlayerManager.getCurrentPlayer();
            if (current != null) {
                current.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public static void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
        }
        prepared = false;
    }

    public static void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public static void seekTo(long time) {
        if (mediaPlayer != null && prepared) {
            // The position in ms is cast to int because MediaPlayer.seekTo takes an int.
            mediaPlayer.seekTo((int) time);
        }
    }

    public static long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public static long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture becomes the shared one; later calls reuse it instead of creating a
        // second Surface.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            surface = new Surface(surfaceTexture);
            prepare();
        } else if (mTextureView != null) {
            // Moving the view to another player keeps the same texture, so the picture goes on.
            mTextureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * By TextureView's contract, returning false keeps the texture alive after the view goes; that
     * is what happens while one is saved, while true lets the view release it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Kept so the texture can be attached again; released in VideoPlayer.releaseAllVideos().
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
