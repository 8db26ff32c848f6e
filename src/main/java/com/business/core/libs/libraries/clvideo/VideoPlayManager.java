package com.business.core.libs.libraries.clvideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Surface;

import com.business.core.event.VideoEvent;
import com.business.core.libs.libraries.clvideo.callback.CallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays local video files onto surfaces with the system MediaPlayer. Each playback gets an int
 * handle for stopPlay; -1 means it could not start. loadAndInit readies the player and posts
 * VIDEO_SO_START and then VIDEO_SO_SUCCESS so waiting views can start.
 */
public class VideoPlayManager {
    public static final int ERROR = -1;

    private static volatile VideoPlayManager instance;

    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private final SparseArray<CallBack> endCallbacks = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean initialized;
    private int nextHandle = 1;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    public boolean checkInit() {
        return initialized;
    }

    public void loadAndInit(Context context) {
        if (initialized) {
            EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.VIDEO_SO_SUCCESS));
            return;
        }
        EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.VIDEO_SO_START));
        initialized = true;
        // Posted, so the caller finishes its own state changes before views react.
        mainHandler.post(() -> EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.VIDEO_SO_SUCCESS)));
    }

    /**
     * Plays the file muted and looping onto the surface. The callback hears onBegin when playback
     * starts, onFrame when the first frame is drawn, onError on failure and onEnd after stopPlay.
     */
    public synchronized int playForeverSilence(Surface surface, String path, CallBack callBack) {
        final MediaPlayer player = new MediaPlayer();
        final int handle = nextHandle++;
        try {
            player.setSurface(surface);
            player.setDataSource(path);
            player.setLooping(true);
            player.setVolume(0f, 0f);
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (callBack != null) {
                    callBack.onBegin();
                }
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callBack != null) {
                    callBack.onFrame();
                }
                return false;
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlay(handle);
                if (callBack != null) {
                    callBack.onError();
                }
                return true;
            });
            players.put(handle, player);
            endCallbacks.put(handle, callBack);
            player.prepareAsync();
            return handle;
        } catch (Exception e) {
            players.remove(handle);
            endCallbacks.remove(handle);
            player.release();
            if (callBack != null) {
                callBack.onError();
            }
            return ERROR;
        }
    }

    public synchronized void stopPlay(int handle) {
        MediaPlayer player = players.get(handle);
        if (player == null) {
            return;
        }
        players.remove(handle);
        CallBack callBack = endCallbacks.get(handle);
        endCallbacks.remove(handle);
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
            // not prepared yet
        }
        player.release();
        if (callBack != null) {
            callBack.onEnd();
        }
    }

    /**
     * Duration of a local video in milliseconds; 0 when the file cannot be read.
     */
    public long getTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
