/*
 * Video player view that adds a trial-watch label, a buy panel, share and buy buttons and a retry
 * tap on top of VideoPlayerStandard. Callers set the purchase state, thumbnail, title and trial
 * limit. Playback state callbacks then show or hide the buy panel, limit label and retry layout
 * according to isBuy. When the user enters fullscreen, onClick copies the title, purchase state,
 * thumbnail and listeners onto the fullscreen player so both behave alike. Share and buy clicks
 * leave fullscreen through backPress before calling the registered listener.
 */
package com.common.bis.widget.videolibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvotec.club.R;
import com.common.GlideHelper.GlideLoaderHelper;
import com.common.bis.utils.DensityUtil;

/**
 * 带试看限制、购买与分享入口的视频播放器
 */

public class Subject23VideoSalePlayer extends VideoPlayerStandard {

    /**
     * Purchase state, title and thumbnail url are kept here so that onClick can hand them to the
     * fullscreen player.
     */
    private boolean isBuy = false;
    private CharSequence title = "";
    private CharSequence url = "";
    /**
     * Layout mode: 0 makes adjustVideoScreen true, 2 makes isPortrait true, and any other value
     * makes both false.
     */
    private int screen = 0;

    public Subject23VideoSalePlayer(Context context) {
        super(context);
    }

    public Subject23VideoSalePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View buyLayout;

    public TextView btnBuy;

    public TextView buyTitle;

    public TextView videoLimit;

    public SeekBar bottomSeekProgress;
    public View share;

    @Override
    public void init(Context context) {
        super.init(context);
        buyLayout = findViewById(R.id.buy_layout);
        btnBuy = findViewById(R.id.btn_buy);
        buyTitle = findViewById(R.id.buy_title);
        videoLimit = findViewById(R.id.video_limit);
        bottomSeekProgress = findViewById(R.id.bottom_seek_progress);
        share = findViewById(R.id.share);
        buyTitle.setOnClickListener(this);
        //添加重试监听
        retryLayout.setOnClickListener(view -> {
            initTextureView();
            addTextureView();
            MediaManager.setDataSource(dataSourceObjects);
            MediaManager.setCurrentDataSource(Utils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
            onStatePreparing();
            onEvent(1);
        });
        share.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
    }

    public void setBuyTitle(CharSequence title) {
        this.title = title;
        buyTitle.setText(title);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The buy panel is hidden whenever a new preparation starts, including one started by the
        // retry tap.
        buyLayout.setVisibility(GONE);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        backButton.setVisibility(VISIBLE);
    }

    public void setThumbImageViewUrl(boolean isBuy, CharSequence url) {
        this.url = url;
        this.isBuy = isBuy;
        // The trial label shows only for users who have not bought.
        videoLimit.setVisibility(isBuy ? GONE : VISIBLE);
        GlideLoaderHelper.getInstance()
                .displayImage(getContext(), url, thumbImageView, false);
    }

    public void setLimitMaxTime(boolean isBuy) {
        if (isBuy) {
            videoLimit.setText("免费试看2分钟");
            // Two minutes in milliseconds: 1000 × 60 × 2 = 120000.
            limitMaxTime = 1000 * 60 * 2;
        } else {
            videoLimit.setText("免费试看1节课");
            limitMaxTime = -1;
        }
    }

    public void setLimitText(String str) {
        videoLimit.setText(str);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // At the end of playback, non-buyers see the buy panel. The trial label is hidden in both
        // cases.
        buyLayout.setVisibility(isBuy ? GONE : VISIBLE);
        videoLimit.setVisibility(GONE);
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // In state 6 the retry layout is shown only for buyers; for other users it keeps whatever
        // visibility the parent set. Every other state hides it.
        if (mCurrentState == 6) {
            if (isBuy) {
                setViewVisibility(retryLayout, VISIBLE);
            }
        } else {
            setViewVisibility(retryLayout, View.INVISIBLE);
        }
    }

    private void changeViewBottom(View view) {
        // The label's layout params must be MarginLayoutParams or this cast throws. The bottom
        // margin is 40dp while the bottom control bar is visible and 10dp otherwise, so the label
        // sits above the bar.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), bottomContainer.getVisibility() == View.VISIBLE ? 40 : 10);
        view.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void controlViewChanged() {
        super.controlViewChanged();
        changeViewBottom(videoLimit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, so by this point the fullscreen player is expected as
        // VideoPlayerManager's second floor. It then receives this player's title, purchase state,
        // thumbnail and listeners.
        if (v.getId() == R.id.fullscreen) {
            VideoPlayer videoPlayer = VideoPlayerManager.getSecondFloor();
            if (videoPlayer instanceof Subject23VideoSalePlayer) {
                Subject23VideoSalePlayer videoSalePlayer = (Subject23VideoSalePlayer) videoPlayer;
                videoSalePlayer.setOnShareListener(onShareListener);
                videoSalePlayer.setOnBuyListener(onBuyListener);
                videoSalePlayer.setBuyTitle(title);
                videoSalePlayer.setThumbImageViewUrl(isBuy, url);
            }
        } else if (v.getId() == R.id.share) {
            // Fullscreen is left before control passes to the share or buy listener.
            backPress();
            if (onShareListener != null) {
                onShareListener.onShare();
            }
        } else if (v.getId() == R.id.btn_buy) {
            backPress();
            if (onBuyListener != null) {
                onBuyListener.onBuy();
            }
        }
    }

    @Override
    public boolean onCompletionAutoBack() {
        return false;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    @Override
    public boolean adjustVideoScreen() {
        return screen == 0;
    }

    @Override
    public boolean isPortrait() {
        return screen == 2;
    }

    private OnShareListener onShareListener = null;
    private OnBuyListener onBuyListener = null;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setOnBuyListener(OnBuyListener onBuyListener) {
        this.onBuyListener = onBuyListener;
    }

    public interface OnShareListener {
        void onShare();
    }

    public interface OnBuyListener {
        void onBuy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_sale;
    }
}
