/*
 * Inline video player control on VideoPlayerStandard with the same custom layout, looping and
 * back-button behavior as the fullscreen control, but without its battery-bar hiding or fullscreen
 * override, so entering fullscreen uses the parent's logic.
 */
package com.business.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.business.app.CyApplication;
import com.velvotec.club.R;
import com.common.bis.widget.videolibrary.VideoPlayerStandard;

public class ZsVideoControl extends VideoPlayerStandard {

    public ZsVideoControl(Context context) {
        super(context);
    }

    public ZsVideoControl(Context context, AttributeSet attrs) {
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
        // Each control's visibility goes through setViewVisibility, then controlViewChanged runs
        // once after all seven updates.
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
    public void showBrightnessDialog(int percent) {//全屏去除弹出框
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {//全屏去除弹出框
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Finishes the activity that CyApplication reports as current.
            CyApplication.instance().getCurrentActivity().finish();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Restarting immediately after completion makes the video loop.
        startVideo();
    }

}
