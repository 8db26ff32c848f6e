/*
 * Adds the standard controls to VideoPlayer: back button and title, cover image, loading spinner,
 * thin bottom progress line, retry text, clock and short messages. Each state override first runs
 * the base state change, then sets all control visibilities with setAllControlsVisibility and
 * updates the start icon. That method routes every view through setViewVisibility, which keeps the
 * clock hidden outside fullscreen, and then calls controlViewChanged. Taps on the video toggle the
 * controls, and a tap on the cover starts playback through the start button.
 */
package com.common.bis.widget.videolibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvotec.club.R;

/**
 * Standard player UI on top of VideoPlayer: back button and title, cover picture, loading
 * spinner, a thin bottom progress line, a retry entry after errors and a battery/time bar
 * (fullscreen only). Which controls show is decided per state in setAllControlsVisibility.
 * The volume / brightness / wifi hooks show a short message.
 */
public abstract class VideoPlayerStandard extends VideoPlayer {

    // No field initializers here: init() runs from the super constructor and sets them.
    public ImageView backButton;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    public View retryLayout;
    /**
     * Used as a clock here; setViewVisibility shows it only in fullscreen.
     */
    public View batteryTimeLayout;
    protected TextView messageTextView;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 1 puts the cover just above the video container and below the overlay layout.
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A back ImageView in the subclass layout is used instead of a new button in the top bar.
        View layoutBack = overlayContainer.findViewById(R.id.back);
        if (layoutBack instanceof ImageView) {
            backButton = (ImageView) layoutBack;
        } else {
            backButton = new ImageView(context);
            backButton.setId(R.id.back);
            backButton.setImageResource(android.R.drawable.ic_menu_revert);
            topContainer.addView(backButton, new LinearLayout.LayoutParams(32 * dp, 32 * dp));
        }
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(8 * dp, 0, 0, 0);
        // Weight 1 with zero width lets the title fill the space between the back button and the
        // clock.
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clock = new TextView(context);
        clock.setTextColor(Color.WHITE);
        clock.setTextSize(12);
        batteryTimeLayout = clock;
        topContainer.addView(batteryTimeLayout);

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(40 * dp, 40 * dp, Gravity.CENTER));

        // A 2 dp line at the bottom edge that shows progress while the controls are hidden.
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 2 * dp, Gravity.BOTTOM));

        TextView retry = new TextView(context);
        retry.setText("视频加载失败，点击重试");
        retry.setTextColor(Color.WHITE);
        retry.setGravity(Gravity.CENTER);
        retryLayout = retry;
        addView(retryLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        messageTextView = new TextView(context);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setBackgroundColor(Color.parseColor("#99000000"));
        messageTextView.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        // Hidden until showMessage shows it, and hidden again by hideMessage.
        messageTextView.setVisibility(GONE);
        addView(messageTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // The first extra object, when present and not null, becomes the title.
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
        // Runs even when the base setUp returned early, so the back button follows the current
        // screen mode.
        backButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Arguments follow the order of setAllControlsVisibility: top, bottom bar, start, loading,
        // cover, thin line, retry; here the cover and start button show before play.
        setAllControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Shows the spinner over the cover while the video prepares.
        setAllControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        setAllControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        setAllControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // Shows only the start button and the retry text, with the top bar hidden.
        setAllControlsVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setAllControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        // Fills the thin line, matching the seek bar filled by the base method.
        bottomProgressBar.setProgress(100);
        updateStartImage();
    }

    public void setAllControlsVisibility(int topCon, int bottomCon, int startBtn, int loadingPro,
                                         int thumbImg, int bottomPro, int retryLayout) {
        setViewVisibility(topContainer, topCon);
        setViewVisibility(bottomContainer, bottomCon);
        setViewVisibility(startButton, startBtn);
        setViewVisibility(loadingProgressBar, loadingPro);
        setViewVisibility(thumbImageView, thumbImg);
        setViewVisibility(bottomProgressBar, bottomPro);
        setViewVisibility(this.retryLayout, retryLayout);
        controlViewChanged();
    }

    /**
     * Null views are skipped, so missing controls do no harm.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view == batteryTimeLayout) {
            // The clock's requested visibility is kept only in fullscreen and becomes GONE
            // otherwise.
            visibility = currentScreen == SCREEN_WINDOW_FULLSCREEN ? visibility : GONE;
        }
        view.setVisibility(visibility);
    }

    /**
     * Called after the control visibilities changed; subclasses move their own views here.
     */
    public void controlViewChanged() {
        // The clock text is refreshed on each visibility change, in 24-hour HH:mm form.
        if (batteryTimeLayout instanceof TextView && currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            ((TextView) batteryTimeLayout).setText(new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date()));
        }
    }

    public void updateStartImage() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(android.R.drawable.ic_popup_sync);
        } else {
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
        // Runs after setAllControlsVisibility, so retry ends up visible only in the error state
        // whatever was passed there.
        setViewVisibility(retryLayout, mCurrentState == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        // The thin line follows the same 0..100 progress as the seek bar.
        bottomProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int percent) {
        super.setBufferProgress(percent);
        if (percent != 0) {
            bottomProgressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the start and fullscreen buttons first; the branches below cover
        // the views added here.
        super.onClick(v);
        if (v == backButton) {
            backPress();
        } else if (v == thumbImageView) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                onEvent(UserActionStandard.ON_CLICK_START_THUMB);
                // Goes through the start button so the mobile data check and event reporting
                // apply.
                startButton.performClick();
            }
        } else if (v == retryLayout) {
            // Restarts playback directly, without the mobile data check.
            startVideo();
        } else if (v == textureViewContainer) {
            onEvent(UserActionStandard.ON_CLICK_BLANK);
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                // Toggles on the bottom bar: when it is visible the controls hide and the thin
                // line shows, and the other way round.
                int shown = bottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                setAllControlsVisibility(shown, shown, shown, INVISIBLE, INVISIBLE,
                        shown == VISIBLE ? INVISIBLE : VISIBLE, INVISIBLE);
            }
        }
    }

    /**
     * Asks before playing on mobile data; "continue" plays and is remembered for this run.
     */
    @Override
    public void showWifiDialog(int event) {
        new AlertDialog.Builder(getContext())
                .setMessage("您正在使用流量，建议您连接wifi后再观看")
                .setPositiveButton("继续观看", (dialog, which) -> {
                    dialog.dismiss();
                    // The static flag makes wifiShowed return false for every player until the
                    // process ends, so the dialog is not asked again.
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton("暂停播放", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
        showMessage("音量 " + volumePercent + "%");
    }

    public void showBrightnessDialog(int brightnessPercent) {
        showMessage("亮度 " + brightnessPercent + "%");
    }

    private void showMessage(String text) {
        messageTextView.setText(text);
        messageTextView.setVisibility(VISIBLE);
        // A pending hide is dropped, so the newest message stays up a full 1000 ms.
        mHandler.removeCallbacks(hideMessage);
        mHandler.postDelayed(hideMessage, 1000);
    }

    private final Runnable hideMessage = () -> {
        // Guards the view reference before hiding the message.
        if (messageTextView != null) {
            messageTextView.setVisibility(GONE);
        }
    };
}
