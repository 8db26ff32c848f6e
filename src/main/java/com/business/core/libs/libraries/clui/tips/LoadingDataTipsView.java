/*
 * A frame view that inflates one PageAlertView and forwards every call to it to show a loading
 * animation, a tip or empty-state message with an image, or a network-error message that can offer
 * a retry tap. Each show method first makes the inner alert view visible and fills it, and only
 * then makes this frame visible. hideTip clears only the inner view, while hide also collapses the
 * frame. Callers react to taps through the Callback interface or a plain click listener.
 */
package com.business.core.libs.libraries.clui.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvotec.club.R;

/**
 * 此弹出层实现 当数据加载中 数据为空 服务没返回响应 这几种情况显示加载图片和文字的处理
 *
 */
@Deprecated
public class LoadingDataTipsView extends FrameLayout {

    /**
     * Inner alert view found in the inflated layout; every public method delegates to it, so init
     * must run before any of them.
     */
    private PageAlertView noDataLayout;

    /**
     * Receives the retry tap from showNoNet(Callback); it is invoked from the inner view's click
     * listener.
     */
    public interface Callback {
        void onNoNetTouch();
    }

    public LoadingDataTipsView(Context context) {
        super(context);
        init(context);
    }

    public LoadingDataTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 获取AlertView支持
        View view = LayoutInflater.from(context).inflate(R.layout.tgui_widget_loading_data_tip, this);
        noDataLayout = (PageAlertView) view.findViewById(R.id.alert_layout);
        // Starts hidden, so the frame shows nothing until one of the show or load methods fills
        // it.
        noDataLayout.setVisibility(View.GONE);
    }

    public void showTip(String content) {
        noDataLayout.setClickable(false);
        noDataLayout.setVisibility(VISIBLE);
        // Passes 0 as the image resource, so this tip carries its text without a chosen picture.
        noDataLayout.show(content, 0);
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        // Hides only the inner alert view; this frame keeps its own visibility, unlike hide().
        noDataLayout.hide();
    }

    public void hide() {
        noDataLayout.hide();
        setVisibility(GONE);
    }

    public void showLoadingView() {
        noDataLayout.showContentLoading();
    }

    public void hideLoadingView() {
        noDataLayout.hideContentLoading();
    }

    public void showNoData(String msg) {
        noDataLayout.setClickable(false);
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.show(msg, R.drawable.img_common_replace);
        setVisibility(VISIBLE);
    }

    public void showNoData(String msg, int imgId) {
        noDataLayout.setClickable(false);
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.show(msg, imgId);
        setVisibility(VISIBLE);
    }

    public void showNoNet() {
        final String text = "网络不给力";

        noDataLayout.setClickable(false);
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.loadView(text, PageAlertView.NO_NET);
        setVisibility(VISIBLE);
    }

    public void showNoNet(final Callback callback) {
        final String text = "网络不给力\n点击重新加载";
        noDataLayout.setClickable(true);
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.loadView(text, PageAlertView.NO_NET);
        // Attached after loadView, because PageAlertView.loadView clears any click listener it
        // finds.
        noDataLayout.setOnClickListener(v -> callback.onNoNetTouch());
        setVisibility(VISIBLE);
    }

    public void showTip(String msg, int imgId, OnClickListener listener) {
        noDataLayout.setClickable(false);
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.setClickable(false);
        noDataLayout.show(msg, imgId);
        // Set after the content is shown. Setting a listener also makes the view
        // clickable again.
        noDataLayout.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    public void loadView(String msg, @PageAlertView.CLPageAlertView int type, OnClickListener listener) {
        // The inner loadView clears the click listener, which is why the listener is set on the
        // next line and not before.
        noDataLayout.loadView(msg, type);
        noDataLayout.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    public void loadView(String msg, @PageAlertView.CLPageAlertView int type) {
        // Leaves the inner view's clickable flag as earlier calls set it, unlike the show methods,
        // which reset it to false.
        noDataLayout.loadView(msg, type);
        setVisibility(VISIBLE);
    }

    public boolean isShowLoading() {
        // Reports the inner view's content-loading flag, which is true between showLoadingView and
        // hideLoadingView.
        return noDataLayout.isShowContentLoading();
    }

}
