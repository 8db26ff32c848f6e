/*
 * VideoPlayerStandard variant that keeps the back button visible, finishes the current activity on
 * back, loops playback on completion and shows no volume or brightness gesture dialogs. On mobile
 * data it queues a two-choice dialog. Choosing to continue records the choice and starts the
 * video, after which wifiShowed reports false.
 */
package com.common.bis.widget.videolibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.business.app.CyApplication;
import com.business.dialog.JKDialogManager;
import com.velvotec.club.R;
import com.common.bis.widget.dialogs.BaseTwoChoiceDialog;

public class VideoListLiveControl extends VideoPlayerStandard {
    private boolean mIsFromWeb = false;
    private boolean mIsShowWifiDialog = false;

    public VideoListLiveControl(Context context) {
        super(context);
    }

    public VideoListLiveControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void setAllControlsVisibility(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisibility(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // The back button is shown again after every visibility change, so no control state hides
        // it.
        backButton.setVisibility(VISIBLE);
    }


    @Override
    public boolean wifiShowed() {
        // True until the user picks 继续观看 in the mobile-data dialog.
        return !mIsShowWifiDialog;
    }

    public void isFromWeb(boolean bIsFromWeb) {
    }

    @Override
    public void showWifiDialog(int code) {
        JKDialogManager.addToQueue(1, BaseTwoChoiceDialog.newInstance(
                "温馨提示",
                "您正在使用流量，建议您连接wifi后再观看",
                "暂停播放",
                "继续观看", new BaseTwoChoiceDialog.clickListener() {
                    @Override
                    public void positiveClick() {
                        super.positiveClick();
                        // Only the positive button is handled. The flag is set before startVideo,
                        // so wifiShowed already returns false when playback starts.
                        mIsShowWifiDialog = true;
                        startVideo();
                    }

                }));

    }


    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        return;
    }

    @Override
    public void showBrightnessDialog(int brightnessPercent) {
        return;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back closes the whole current activity taken from CyApplication instead of going
            // through the parent's click handling.
            CyApplication.instance().getCurrentActivity().finish();
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Playback restarts right after completion, so the video loops.
        startVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_standard_second;
    }

}
