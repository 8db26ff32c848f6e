/*
 * Implements a video view that plays the one shared MediaManager into a TextureView it hosts, with
 * its controls built in code over that video. setUp stores the data source and resets to the
 * normal state, and a start click runs startVideo, which stops every registered player, attaches a
 * fresh TextureView and registers this view as the first floor in VideoPlayerManager. MediaManager
 * callbacks then drive the state methods (onPrepared, onAutoCompletion, onError), and each state
 * method starts or cancels a 300 ms progress task on the main-thread handler. Fullscreen builds a
 * second instance of the same class over the activity content, moves the texture to it, and hands
 * it back in backPress.
 */
package com.common.bis.widget.videolibrary;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velvotec.club.R;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;

/**
 * Base video player view: one shared MediaManager plays into a TextureView placed in this view,
 * with a start button and a bottom bar (time, seek bar, fullscreen). Subclasses give a layout
 * (getLayoutId) with their extra views, which is placed over the video. The controls are built
 * in code; a back or fullscreen view with the ids back / fullscreen in that layout is used
 * instead of the built-in one.
 */
public abstract class VideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Time of the last fullscreen enter/quit, used to ignore a second quick back press.
     */
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    private static UserAction USER_ACTION;

    /**
     * -1 matches no state constant, so setState ignores it and a start click does nothing until
     * setUp has run onStateNormal.
     */
    public int mCurrentState = -1;
    public int currentScreen = -1;
    public Object[] objects = null;
    public Object[] dataSourceObjects = null;
    public int currentUrlMapIndex = 0;
    /**
     * Position in ms applied once in onPrepared and then cleared; 0 means no pending seek.
     */
    public long seekToInAdvance = 0;
    /**
     * Trial limit in ms: playback stops there as if completed. 0 or less means no limit.
     */
    public long limitMaxTime = -1;
    /**
     * Video width / height, known once the size is reported.
     */
    public float aspectRatio = 0f;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView, totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer, bottomContainer;
    /**
     * Holds the subclass layout, over the video and under the controls.
     */
    protected ViewGroup overlayContainer;

    /**
     * Bound to the main looper, so the progress task and any posted runnables touch views on the
     * UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in startProgressTimer and cancelProgressTimer always
     * finds the chain that is already queued.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                long position = MediaManager.getCurrentPosition();
                long duration = MediaManager.getDuration();
                // With limitMaxTime 30000 and position 30120, playback is paused and shown as
                // completed, and the task returns without reposting.
                if (limitMaxTime > 0 && position >= limitMaxTime) {
                    MediaManager.pause();
                    onStateAutoComplete();
                    return;
                }
                // The position is scaled to the 0..100 seek bar range, e.g. 45000 of 180000 ms
                // gives 25; an unknown duration of 0 gives 0 instead of dividing by zero.
                int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
                setProgressAndText(progress, position, duration);
            }
            // Reposted even in other states, so the chain runs until cancelProgressTimer removes
            // it.
            mHandler.postDelayed(this, 300);
        }
    };

    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public static void setUserAction(UserAction userAction) {
        USER_ACTION = userAction;
    }

    /**
     * Runs from the constructor, before any subclass field initializers, so getLayoutId must not
     * depend on subclass fields. Children are stacked in add order: video, overlay layout, top
     * bar, start button, bottom bar.
     */
    public void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayContainer = new FrameLayout(context);
        addView(overlayContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            // Inflated into overlayContainer, so subclass views sit above the video but below the
            // controls added after it.
            LayoutInflater.from(context).inflate(getLayoutId(), overlayContainer, true);
        }

        // Density rounded to a whole pixel factor, e.g. 2.75 becomes 3, so all sizes below are
        // whole multiples.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        topContainer = new LinearLayout(context);
        topContainer.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(48 * dp, 48 * dp, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(Color.parseColor("#66000000"));
        bottom.setPadding(8 * dp, 0, 8 * dp, 0);
        bottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, 40 * dp, Gravity.BOTTOM));
        currentTimeTextView = createTimeText(context);
        bottom.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = createTimeText(context);
        bottom.addView(totalTimeTextView);
        // A fullscreen ImageView in the subclass layout is used as is; only without one is a
        // button created and added to the bottom bar.
        View layoutFullscreen = overlayContainer.findViewById(R.id.fullscreen);
        if (layoutFullscreen instanceof ImageView) {
            fullscreenButton = (ImageView) layoutFullscreen;
        } else {
            fullscreenButton = new ImageView(context);
            fullscreenButton.setId(R.id.fullscreen);
            fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
            bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(32 * dp, 32 * dp));
        }

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        textureViewContainer.setOnClickListener(this);
    }

    private static TextView createTimeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setText("00:00");
        return textView;
    }

    /**
     * Wraps a single url as a one-entry map under URL_KEY_DEFAULT at index 0.
     */
    public void setUp(String url, int screen, Object... objects) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(URL_KEY_DEFAULT, url);
        Object[] dataSource = new Object[]{map};
        setUp(dataSource, 0, screen, objects);
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        // Calling setUp again with the same current url keeps the running state and objects
        // untouched; a different url, or the first call, resets to normal.
        if (this.dataSourceObjects != null && Utils.getCurrentFromDataSource(dataSourceObjects, defaultUrlMapIndex) != null
                && Utils.getCurrentFromDataSource(dataSourceObjects, defaultUrlMapIndex)
                .equals(Utils.getCurrentFromDataSource(this.dataSourceObjects, currentUrlMapIndex))) {
            return;
        }
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    public Object getCurrentUrl() {
        return Utils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex);
    }

    /**
     * Values that match no state constant, such as -1, are ignored.
     */
    public void setState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            default:
                break;
        }
    }

    public void onStateNormal() {
        mCurrentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        mCurrentState = CURRENT_STATE_PREPARING;
        resetProgressAndTime();
    }

    public void onStatePlaying() {
        mCurrentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        mCurrentState = CURRENT_STATE_PAUSE;
        // The timer also runs while paused, so the bar and time follow a seek made in that state.
        startProgressTimer();
    }

    public void onStateError() {
        mCurrentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        progressBar.setProgress(100);
        // Shows the end time as the current time instead of the last polled position.
        currentTimeTextView.setText(totalTimeTextView.getText());
    }

    public void onEvent(int type) {
        // Events are dropped when no listener is set or before setUp has given a data source.
        if (USER_ACTION != null && dataSourceObjects != null) {
            USER_ACTION.onEvent(type, getCurrentUrl(), currentScreen, objects);
        }
    }

    /**
     * Starts playing this player's url, stopping whatever played before.
     */
    public void startVideo() {
        // This clears both floors and calls onCompletion on them, which may be this player too;
        // setFirstFloor is called last so the new registration is not cleared.
        VideoPlayerManager.completeAll();
        initTextureView();
        addTextureView();
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        MediaManager.setDataSource(dataSourceObjects);
        MediaManager.setCurrentDataSource(getCurrentUrl());
        onStatePreparing();
        VideoPlayerManager.setFirstFloor(this);
    }

    /**
     * A new TextureView for the shared player; the old texture is released first.
     */
    public void initTextureView() {
        removeTextureView();
        // The shared player is released before the old surface and texture, and both references
        // are nulled so a later call does not release them twice.
        MediaManager.releaseMediaPlayer();
        if (MediaManager.surface != null) {
            MediaManager.surface.release();
        }
        if (MediaManager.savedSurfaceTexture != null) {
            MediaManager.savedSurfaceTexture.release();
        }
        MediaManager.surface = null;
        MediaManager.savedSurfaceTexture = null;
        MediaManager.mTextureView = new TextureView(getContext());
        // Surface events of the new view go to the MediaManager instance.
        MediaManager.mTextureView.setSurfaceTextureListener(MediaManager.instance());
    }

    public void addTextureView() {
        if (MediaManager.mTextureView == null) {
            return;
        }
        // A view can have only one parent, so the texture is detached from the other player before
        // being added here.
        if (MediaManager.mTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) MediaManager.mTextureView.getParent()).removeView(MediaManager.mTextureView);
        }
        textureViewContainer.addView(MediaManager.mTextureView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void removeTextureView() {
        if (MediaManager.mTextureView != null && MediaManager.mTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) MediaManager.mTextureView.getParent()).removeView(MediaManager.mTextureView);
        }
    }

    public void onPrepared() {
        if (seekToInAdvance > 0) {
            MediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        onStatePlaying();
    }

    public void onAutoCompletion() {
        onEvent(UserAction.ON_AUTO_COMPLETE);
        onStateAutoComplete();
        // Only the fullscreen copy leaves fullscreen on completion, and only while
        // onCompletionAutoBack returns true.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && onCompletionAutoBack()) {
            backPress();
        }
    }

    /**
     * Back to the normal state and stop the shared player (used when another video starts).
     */
    public void onCompletion() {
        onStateNormal();
        // Drops the texture from this view so the next startVideo can attach a new one.
        textureViewContainer.removeAllViews();
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        MediaManager.releaseMediaPlayer();
    }

    public void onError(int what, int extra) {
        onStateError();
        MediaManager.releaseMediaPlayer();
    }

    public void setBufferProgress(int percent) {
        // A 0 report is ignored, so the buffered mark is not cleared by it.
        if (percent != 0) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        // A height of 0 is skipped; 1920 x 1080 gives about 1.78.
        if (height > 0) {
            aspectRatio = width * 1f / height;
        }
    }

    /**
     * Whether finishing a fullscreen video leaves fullscreen by itself.
     */
    public boolean onCompletionAutoBack() {
        return true;
    }

    /**
     * Whether the wifi tip still has to be shown before playing on mobile data.
     */
    public boolean wifiShowed() {
        return !WIFI_TIP_DIALOG_SHOWED;
    }

    public void showWifiDialog(int event) {
    }

    /**
     * True when fullscreen keeps the video's own (landscape) shape instead of rotating the screen.
     */
    public boolean adjustVideoScreen() {
        return false;
    }

    /**
     * True when fullscreen stays in portrait.
     */
    public boolean isPortrait() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (dataSourceObjects == null || getCurrentUrl() == null) {
                return;
            }
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                // Urls starting with "file" or "/" are treated as local and skip the mobile data
                // check.
                if (!getCurrentUrl().toString().startsWith("file") && !getCurrentUrl().toString().startsWith("/")
                        && !Utils.isWifiConnected(getContext()) && wifiShowed()) {
                    showWifiDialog(UserAction.ON_CLICK_START_ICON);
                    return;
                }
                startVideo();
                onEvent(mCurrentState == CURRENT_STATE_ERROR ? UserAction.ON_CLICK_START_ERROR : UserAction.ON_CLICK_START_ICON);
            } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                onEvent(UserAction.ON_CLICK_PAUSE);
                MediaManager.pause();
                onStatePause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onEvent(UserAction.ON_CLICK_RESUME);
                MediaManager.start();
                onStatePlaying();
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(UserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            }
        } else if (v == fullscreenButton) {
            // The fullscreen button does nothing once the video has completed.
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                return;
            }
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                onEvent(UserAction.ON_ENTER_FULLSCREEN);
                startWindowFullscreen();
            }
        }
    }

    /**
     * Leaves fullscreen if this player or its copy is fullscreen. Returns true when it did.
     */
    public boolean backPress() {
        // Enter and quit both set CLICK_QUIT_FULLSCREEN_TIME, so a back press within 300 ms of
        // either is ignored and returns false.
        if (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < 300) {
            return false;
        }
        VideoPlayer second = VideoPlayerManager.getSecondFloor();
        if (second != null) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            VideoPlayer first = VideoPlayerManager.getFirstFloor();
            second.onEvent(UserAction.ON_QUIT_FULLSCREEN);
            // The copy is unhooked from the texture and timer before removal, so its progress task
            // does not keep running on a detached view.
            ViewGroup parent = (ViewGroup) second.getParent();
            second.removeTextureView();
            second.cancelProgressTimer();
            if (parent != null) {
                parent.removeView(second);
            }
            VideoPlayerManager.setSecondFloor(null);
            if (first != null) {
                // The page player reattaches the texture and takes the copy's state, so playing or
                // paused carries back.
                first.playOnThisPlayer(second.mCurrentState);
            }
            showSupportActionBar(getContext());
            Utils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
            return true;
        }
        // Returns false when no fullscreen copy is registered, so the caller can handle back
        // itself.
        return false;
    }

    /**
     * Takes the shared video back after fullscreen.
     */
    protected void playOnThisPlayer(int state) {
        // The texture is attached before setState, so a playing state restarts the timer with the
        // video already in place.
        addTextureView();
        setState(state);
    }

    /**
     * Shows a copy of this player over the whole activity and moves the video to it.
     */
    public void startWindowFullscreen() {
        hideSupportActionBar(getContext());
        Activity activity = Utils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup vp = activity.findViewById(android.R.id.content);
        // A fullscreen player left over under the same id is removed first, so only one copy is
        // ever shown.
        View old = vp.findViewById(R.id.video_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        removeTextureView();
        try {
            // Needs a public (Context) constructor on the concrete class; any exception is caught
            // and printed, and the copy is not shown.
            VideoPlayer full = (VideoPlayer) getPlayerConstructor().newInstance(getContext());
            full.setId(R.id.video_fullscreen_id);
            vp.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            full.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The copy has no data source yet, so this setUp never hits the same-url early return.
            full.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            full.setState(mCurrentState);
            full.addTextureView();
            VideoPlayerManager.setSecondFloor(full);
            if (!isPortrait()) {
                Utils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            }
            // The page player goes to normal, which cancels its own timer; the copy now owns the
            // progress display.
            onStateNormal();
            // The buffered mark is copied, since buffer updates reach the copy only from now on.
            full.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            full.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The (Context) constructor of this player's class, used to build the fullscreen copy.
     */
    public Constructor<?> getPlayerConstructor() throws NoSuchMethodException {
        // getConstructor finds only public constructors; subclasses can override this to supply
        // another.
        return getClass().getConstructor(Context.class);
    }

    public void hideSupportActionBar(Context context) {
        Activity activity = Utils.scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // Animation is turned off so the bar changes at once, together with the window
                // flag below.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showSupportActionBar(Context context) {
        Activity activity = Utils.scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void startProgressTimer() {
        // Removing first keeps a single chain, and post runs the first update on the next loop
        // pass.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    public void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    public void setProgressAndText(int progress, long position, long duration) {
        progressBar.setProgress(progress);
        currentTimeTextView.setText(Utils.stringForTime(position));
        totalTimeTextView.setText(Utils.stringForTime(duration));
    }

    public void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(Utils.stringForTime(0));
        totalTimeTextView.setText(Utils.stringForTime(0));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Shows the target time while dragging, e.g. progress 40 of a 200000 ms video shows
            // 80000 ms.
            currentTimeTextView.setText(Utils.stringForTime(progress * MediaManager.getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the poller so it does not move the thumb back while the user drags.
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onEvent(UserAction.ON_SEEK_POSITION);
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            // A seek is made only while playing or paused; the event is reported in every state.
            MediaManager.seekTo(seekBar.getProgress() * MediaManager.getDuration() / 100);
            startProgressTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the progress chain once the view leaves the window.
        cancelProgressTimer();
    }

    /**
     * Stops playback everywhere and forgets both players.
     */
    public static void releaseAllVideos() {
        // Unlike completeAll alone, this also releases the shared surface and texture and nulls
        // them.
        VideoPlayerManager.completeAll();
        MediaManager.releaseMediaPlayer();
        if (MediaManager.surface != null) {
            MediaManager.surface.release();
            MediaManager.surface = null;
        }
        if (MediaManager.savedSurfaceTexture != null) {
            MediaManager.savedSurfaceTexture.release();
            MediaManager.savedSurfaceTexture = null;
        }
    }
}
