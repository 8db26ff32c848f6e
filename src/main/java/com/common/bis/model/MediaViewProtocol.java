/*
 * Contract for a view that shows one media item: bound to data by position, it switches between
 * loading and media states, runs and stops an animation, and takes a click listener.
 */
package com.common.bis.model;

import android.view.View;

import com.common.bis.utils.MediaUtil;
import com.common.model.forum.Media;

public interface MediaViewProtocol {

    String getViewId();

    void initData(int position, Media media, MediaUtil mediaUtil);

    void showVisible(int visibility);

    void startAnim();

    void stopAnim();

    void showLoading();

    void showMedia();

    void setVoiceTime(int time);

    void setStrongRef(boolean isStrongRef);

    boolean isStrongRef();

    void setClickListener(View.OnClickListener onClickListener);

}
