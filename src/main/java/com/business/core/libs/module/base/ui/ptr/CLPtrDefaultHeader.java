/*
 * Default pull-to-refresh header that inflates a layout into itself and drives the
 * CLPageLoadingView found there from the refresh frame's UI callbacks. Every constructor runs
 * init, so loadingView is set before any callback arrives. Only reset and refresh-prepare act,
 * resetting and starting the loading animation; begin, complete and position changes do nothing.
 */
package com.business.core.libs.module.base.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.business.core.libs.libraries.clui.tips.CLPageLoadingView;
import com.velvotec.club.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CLPtrDefaultHeader extends FrameLayout implements PtrUIHandler {

    private View viewHeader;
    private CLPageLoadingView loadingView;

    public CLPtrDefaultHeader(Context context) {
        super(context);
        init(context);
    }

    public CLPtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CLPtrDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CLPtrDefaultHeader(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With this as root the layout is attached and the returned view is this frame itself, so
        // findViewById searches the inflated children.
        viewHeader = LayoutInflater.from(context).inflate(R.layout.tgbase_widget_list_pull_refresh_headview, this);
        loadingView = (CLPageLoadingView) viewHeader.findViewById(R.id.xlistview_header_arrow);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Returns the loading view to its idle look once the frame is back at rest.
        loadingView.reset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Starts the animation as soon as a pull begins, before the refresh itself is triggered.
        loadingView.startAnimation();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
