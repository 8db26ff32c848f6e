/*
 * Video player control built on VideoPlayerStandard that uses a custom layout, always hides the
 * battery and time bar, suppresses brightness and volume popups, restarts playback on completion,
 * and finishes the current activity from the back button. Its main work is in
 * startWindowFullscreen, which builds a second player of the same kind over the activity's content
 * view, moves the shared texture view into it, copies over the data source, state and buffered
 * progress, and registers it with VideoPlayerManager as the second floor. Clicks on that copy's
 * fullscreen button go to fullScreenListener instead of the player's own toggle.
 */
package com.business.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.business.app.CyApplication;
import com.velvotec.club.R;
import com.common.bis.widget.videolibrary.MediaManager;
import com.common.bis.widget.videolibrary.Utils;
import com.common.bis.widget.videolibrary.VideoPlayer;
import com.common.bis.widget.videolibrary.VideoPlayerManager;
import com.common.bis.widget.videolibrary.VideoPlayerStandard;

public class FullScreenVideoControl extends VideoPlayerStandard {

    /**
     * Optional callback set by the host; when it is null, the fullscreen copy's fullscreen button
     * does nothing.
     */
    public OnVideoFullScreenListener fullScreenListener;

    public interface OnVideoFullScreenListener{
        void onFullscreenButtonClick();
    }
    public FullScreenVideoControl(Context context) {
        super(context);
    }

    public FullScreenVideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_standard_zs;
    }

    @Override
    public void setAllControlsVisibility(int topCon, int bottomCon, int startBtn, int loadingPro,
                                         int thumbImg, int bottomPro, int retryLayout) {
        // Same per-control visibility routing as the parent, but each call goes through this
        // class's setViewVisibility, and controlViewChanged runs once after all seven updates.
        setViewVisibility(topContainer, topCon);
        setViewVisibility(bottomContainer, bottomCon);
        setViewVisibility(startButton, startBtn);
        setViewVisibility(loadingProgressBar, loadingPro);
        setViewVisibility(thumbImageView, thumbImg);
        setViewVisibility(bottomProgressBar, bottomPro);
        setViewVisibility(this.retryLayout, retryLayout);

        controlViewChanged();
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // The back button closes the activity that CyApplication reports as current.
            CyApplication.instance().getCurrentActivity().finish();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Starting again right after completion makes playback loop.
        startVideo();
    }

    @Override
    public void setViewVisibility(View view, int visibility) {
        // 始终隐藏电量时间栏
        if (view == batteryTimeLayout) {
            batteryTimeLayout.setVisibility(GONE);
            return;
        }
        super.setViewVisibility(view, visibility);
    }

    @Override
    public void showBrightnessDialog(int percent) {//全屏去除弹出框
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {//全屏去除弹出框
    }

    @Override
    public boolean backPress() {
        return super.backPress();
    }

    @Override
    public void startWindowFullscreen() {
        controlViewChanged();
        Log.i("JiaoZiVideoPlayer", "startWindowFullscreen  [" + this.hashCode() + "] ");
        // Orientation changes only when the case isn't a horizontal fullscreen
        // (adjustVideoScreen() true and aspectRatio under 1.0) and the screen isn't portrait; then
        // the action bar is hidden and FULLSCREEN_ORIENTATION is requested.
        boolean isHorizontalFullScreen = adjustVideoScreen() && aspectRatio < 1.0;
        if (!isHorizontalFullScreen && !isPortrait()) {
            hideSupportActionBar(getContext());
            Utils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
        }
        ViewGroup vp = (ViewGroup) (Utils.scanForActivity(getContext())).findViewById(android.R.id.content);

        // Removes any earlier fullscreen copy with the same id, so only one exists under the
        // content view.
        final View old = vp.findViewById(R.id.video_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        // The texture view is detached here so that addTextureView on the copy can attach it,
        // because a view can have only one parent.
        textureViewContainer.removeView(MediaManager.mTextureView);

        try {
            // The copy's class comes from getPlayerConstructor(). Any exception here is only
            // printed.
            VideoPlayer fullVideoPlayer = (VideoPlayer) getPlayerConstructor().newInstance(getContext());
            fullVideoPlayer.setId(R.id.video_fullscreen_id);
            vp.addView(fullVideoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            fullVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            fullVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            // Order matters: the copy gets its data and state before it takes the texture view,
            // and it is registered as the second floor before onStateNormal puts this inline
            // player into its normal state.
            fullVideoPlayer.setState(mCurrentState);
            fullVideoPlayer.addTextureView();
            VideoPlayerManager.setSecondFloor(fullVideoPlayer);
            onStateNormal();
            fullVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            fullVideoPlayer.startProgressTimer();
            fullVideoPlayer.fullscreenButton.setOnClickListener(v -> {
                if (fullScreenListener != null) {
                    fullScreenListener.onFullscreenButtonClick();
                }

            });
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
