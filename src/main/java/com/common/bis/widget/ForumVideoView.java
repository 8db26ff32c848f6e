/*
 * Shows a video post as a 4:3 cover image with start and loading controls, and plays a local video
 * file into a TextureView placed behind them. A scroll listener and an EventBus subscription, both
 * active while the view is attached, try to play when the view lies inside the display and has a
 * url, and stop playback otherwise. play or rePlay adds the TextureView; once its surface is
 * available, startPlay hands it to VideoPlayManager. The surface-destroyed callback stops playback
 * and restores the cover and start button. The playback handle lives in code and goes back to
 * ERROR after each stop.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.business.core.event.VideoEvent;
import com.business.core.libs.clutils.utils.AndroidUtils;
import com.business.core.libs.clutils.utils.NetworkUtils;
import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.business.core.libs.libraries.clvideo.VideoPlayManager;
import com.business.core.libs.libraries.clvideo.callback.SimpleCallBack;
import com.velvotec.club.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForumVideoView extends RelativeLayout implements
        View.OnClickListener, TextureView.SurfaceTextureListener {

    /**
     * Status values compared with checkDownload's result; ERROR also marks code as holding no
     * playback handle.
     */
    private static final int OVER = 2;
    private static final int NONE = 3;
    private static final int ERROR = -1;
    // 视频封面
    private ImageView shortCut;
    private View start;
    private View loading;
    private TextureView surfaceView;
    private String tid;
    private String url;
    private File file;
    /**
     * Handle returned by playForeverSilence and passed back to stopPlay; ERROR when nothing has
     * been started.
     */
    private int code = ERROR;
    private Surface playSurface;
    private boolean play;
    VideoScrollListener listener = new VideoScrollListener();

    class VideoScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onScrollChanged() {
            // Each scroll of the view tree checks the position again: on screen it tries to play,
            // and off screen it stops only when a file has been set.
            if (isShowing()) {
                verifyAndPlay();
            } else {
                if (file != null)
                    stopPlay();
            }
        }
    }

    public ForumVideoView(Context context) {
        this(context, null);
    }

    public ForumVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ForumVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.forum_video_view_layout, this);
        shortCut = (ImageView) findViewById(R.id.short_video_control_img);
        start = findViewById(R.id.short_video_control_start);
        loading = findViewById(R.id.short_video_control_loading);
        initEvent();
    }

    /**
     * Drops any TextureView left from a previous url, so a reused view does not keep the old
     * video's surface.
     */
    public void init(String url, String tid, int interObj) {
        this.url = url;
        this.tid = tid;
        removeSurface();
        checkAndPlay();
    }

    public void checkAndPlay() {
        if (TextUtils.isEmpty(url))
            return;
        // The cover is the video url with ".mp4" replaced by ".jpg", so ".../a.mp4" becomes
        // ".../a.jpg", shown over a light-gray placeholder until it loads.
        ImageLoader.displayImage(shortCut.getContext(), new ImageConfig.Builder().url(url.replace(".mp4", ".jpg")).
                into(shortCut).placeholder(new ColorDrawable(0xffe9e9e9)).build());
        verifyAndPlay();
    }

    private int checkDownload() {

        return NONE;
    }

    private void initEvent() {
        this.shortCut.setOnClickListener(this);
        this.start.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        // Forces a 4:3 frame: a 400px-wide spec gives a width of at most 400 and a height of
        // exactly 300.
        int heightMeasure = MeasureSpec.makeMeasureSpec((int) ((width / 4f) * 3), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasure, heightMeasure);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregistering in onDetachedFromWindow; EventBus rejects a second
        // registration of the same subscriber, so attach and detach must alternate.
        EventBus.getDefault().register(this);
        if (listener != null) {
            getViewTreeObserver().addOnScrollChangedListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (listener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(listener);
        }
        stopPlay();
    }

    public void stopPlay() {
        removeSurface();
        play = false;
        if (VideoPlayManager.getInstance().checkInit()) {
            // code is reset right after the stop so a later stop does not pass the old handle
            // again.
            VideoPlayManager.getInstance().stopPlay(code);
            code = ERROR;
        }
    }

    @Subscribe
    public void onSoEvent(VideoEvent event) {
        // Only the load-success event is handled; if the view has left the screen in the meantime,
        // playback is stopped instead.
        if (event.type == VideoEvent.VIDEO_SO_SUCCESS) {
            if (isShowing()) {
                if (checkDownload() == OVER) {
                    rePlay();
                }
            } else {
                stopPlay();
            }
        }
    }

    private void verifyAndPlay() {
        int status = checkDownload();
        if (status == OVER) {
            play();
        } else if (status == NONE) {
            // Without Wi-Fi the view waits for a tap, showing the start button and hiding the
            // loading indicator.
            if (NetworkUtils.isWifi(getContext())) {
                downLoadFile();
            } else {
                loading.setVisibility(View.INVISIBLE);
                start.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps on the TextureView also reach this listener but match neither control, so they are
        // ignored.
        if (v == start || v == shortCut) {
            int status = checkDownload();
            if (status == OVER) {
                rePlay();
            } else if (status == NONE) {
                downLoadFile();
            }
        }
    }

    private void downLoadFile() {

    }

    private void play() {
        // A TextureView already inside this view is kept; one attached to another parent is
        // removed so a new one is created below.
        if (surfaceView != null && surfaceView.getParent() != null) {
            if (surfaceView.getParent() != this) {
                removeSurface();
            }
        }
        if (isShowing() && surfaceView == null) {
            this.start.setVisibility(View.INVISIBLE);
            this.loading.setVisibility(View.INVISIBLE);
            surfaceView = new TextureView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.setSurfaceTextureListener(this);
            surfaceView.setOnClickListener(this);
            // Index 0 puts the video behind the cover and controls, which onFrame hides once
            // frames arrive.
            addView(surfaceView, 0);
        }
    }

    private void rePlay() {
        // Unlike play, this discards any attached TextureView, so a fresh one is built and
        // receives a new surface.
        if (surfaceView != null && surfaceView.getParent() != null) {
            removeSurface();
        }
        if (isShowing() && surfaceView == null) {
            this.start.setVisibility(View.INVISIBLE);
            this.loading.setVisibility(View.INVISIBLE);
            surfaceView = new TextureView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.setSurfaceTextureListener(this);
            surfaceView.setOnClickListener(this);
            addView(surfaceView, 0);
        }
    }

    private void removeSurface() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            surfaceView.setSurfaceTextureListener(null);
            surfaceView.setOnClickListener(null);
            surfaceView = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view drops its TextureView; VISIBLE leaves playback as it is.
        if (visibility == INVISIBLE || visibility == GONE) {
            removeSurface();
        }
    }

    private boolean isShowing() {
        int[] localPoints = new int[2];
        getLocationInWindow(localPoints);
        // Only the top-left corner is checked: the view is off screen when it is negative or
        // beyond the display size on either axis, e.g. x = -10 after scrolling left.
        if (localPoints[0] < 0 || localPoints[1] < 0
                || localPoints[0] > AndroidUtils.getDisplayWidth(getContext())
                || localPoints[1] > AndroidUtils.getDisplayHeight(getContext())) {
            return false;
        }
        // A view without a url never counts as showing, so nothing plays before init supplies one.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPlay(surface);
    }

    private void startPlay(SurfaceTexture texture) {
        if (VideoPlayManager.getInstance().checkInit()) {
            if (file == null)
                return;
            playSurface = new Surface(texture);
            code = VideoPlayManager.getInstance().playForeverSilence(playSurface, file.getAbsolutePath(), new SimpleCallBack() {
                @Override
                public void onFrame() {
                    // The first rendered frame hides the cover, loading indicator and start
                    // button, checking each one to skip redundant visibility changes.
                    if (shortCut.getVisibility() != INVISIBLE)
                        shortCut.setVisibility(INVISIBLE);
                    if (loading.getVisibility() != INVISIBLE)
                        loading.setVisibility(INVISIBLE);
                    if (start.getVisibility() != INVISIBLE)
                        start.setVisibility(INVISIBLE);
                }

                @Override
                public void onBegin() {

                }
            });
        } else {
            // When the player is not ready it is loaded here and the loading indicator is shown;
            // onSoEvent handles the matching success event.
            VideoPlayManager.getInstance().loadAndInit(getContext());
            loading.setVisibility(View.VISIBLE);
            start.setVisibility(View.INVISIBLE);
        }
        play = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (VideoPlayManager.getInstance().checkInit()) {
            VideoPlayManager.getInstance().stopPlay(code);
            code = ERROR;
        }
        if (playSurface != null) {
            playSurface.release();
            playSurface = null;
        }
        play = false;
        shortCut.setVisibility(VISIBLE);
        loading.setVisibility(INVISIBLE);
        start.setVisibility(VISIBLE);
        // Returning true lets the TextureView release its SurfaceTexture itself, after the Surface
        // wrapping it was released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
