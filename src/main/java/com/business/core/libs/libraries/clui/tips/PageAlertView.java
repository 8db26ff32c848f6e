/*
 * A page placeholder that switches among a content loading animation, a page loading animation,
 * and an alert that shows an image and text. Two flags record which loading animation is up and
 * guard the show and hide calls, so a repeated call does nothing. Showing either loading state
 * hides the alert layout and the other loading view. show() and hide() reset both animations and
 * their flags. The content methods go through show() and clear the click listener before setting
 * text and image, so a listener must be attached afterwards. Alert types are int constants tagged
 * with a source-retained annotation.
 */
package com.business.core.libs.libraries.clui.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotec.club.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageAlertView extends RelativeLayout {
    private TextView alertContent;
    private ImageView alertImg;
    private ViewGroup alertLayout;

    private CLContentLoadingView contentLoadingView;
    private CLPageLoadingView pageLoadingView;

    /**
     * 是否显示正常loading状态
     */
    private boolean isShowContentLoading = false;
    /**
     * 是否显示页面loading状态
     */
    private boolean isShowPageLoading = false;

    public PageAlertView(Context context) {
        super(context);
        init(context);
    }

    public PageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tgui_page_alert_view, this);
        alertImg = (ImageView) view.findViewById(R.id.clui_alert_img);
        alertContent = (TextView) view.findViewById(R.id.clui_alert_content);
        alertLayout = (ViewGroup) findViewById(R.id.clui_alert_layout);

        contentLoadingView = (CLContentLoadingView) findViewById(R.id.clui_alert_loading_image);
        pageLoadingView = (CLPageLoadingView) findViewById(R.id.clui_alert_page_loading);

        // Starts hidden with both loading flags false, so the first show call is not skipped by
        // the flag guards.
        hide();
    }

    /**
     * 显示缺省内容
     *
     * @param context
     * @param imgId
     */
    public void setContent(String context, int imgId) {
        // Sets only the image and text; visibility is left unchanged, so nothing appears unless
        // show() has run.
        alertImg.setImageResource(imgId);
        alertContent.setText(context);
    }

    /**
     * 网络错误
     */
    public void showNetErr() {
        final String content = "网络不给力";
        this.loadView(content, NO_NET);
    }

    /**
     * 网络错误 显示点击事件
     */
    public void showNetErr(OnClickListener listener) {
        final String content = "网络不给力";
        this.loadView(content, NO_NET, listener);
    }

    /**
     * 显示动画 正在加载, 请稍候
     *
     * @deprecated
     */
    @Deprecated
    public void showLoading() {
        showContentLoading();
    }

    /**
     * 显示缺省loading动画
     */
    public void showContentLoading() {
        // 如果正在显示中就不处理
        if (!isShowContentLoading) {
            setVisibility(VISIBLE);
            contentLoadingView.show();
            // The alert layout is hidden so the loading animation shows on its own.
            alertLayout.setVisibility(View.GONE);

            isShowContentLoading = true;
            hidePageLoading(); // 缺省loading动画 与页面动画不能共存
        }
    }

    /**
     * 隐藏缺省loading动画
     */
    public void hideContentLoading() {
        if (isShowContentLoading) {
            // Stops only the animation; this view stays visible and the alert layout stays hidden,
            // so callers follow up with show, loadView or hide.
            contentLoadingView.hide();
            isShowContentLoading = false;
        }
    }

    public boolean isShowContentLoading() {
        return this.isShowContentLoading;
    }

    /**
     * 显示页面加载动画
     */
    public void showPageLoading() {
        if (!isShowPageLoading) {
            // The flag is set first; any content loading is stopped through hideImmediately and
            // its flag cleared, so the two animations are never shown together.
            isShowPageLoading = true;
            setVisibility(VISIBLE);

            if (isShowContentLoading) {
                contentLoadingView.hideImmediately();
                isShowContentLoading = false;
            }

            pageLoadingView.setVisibility(VISIBLE);

            pageLoadingView.startAnimation();
            alertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏页面加载动画
     */
    public void hidePageLoading() {
        if (isShowPageLoading) {
            pageLoadingView.setVisibility(GONE);
            pageLoadingView.reset();
            isShowPageLoading = false;
        }
    }

    public boolean isShowPageLoading() {
        return this.isShowPageLoading;
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(VISIBLE);
        
        // Clears both loading views whatever the flags say, unlike the guarded hide methods, and
        // then reveals the alert layout.
        contentLoadingView.hideImmediately();
        isShowContentLoading = false;
        
        pageLoadingView.setVisibility(GONE);
        pageLoadingView.reset();
        isShowPageLoading = false;

        alertLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示内容
     *
     * @param content
     * @param imgId
     */
    @Deprecated
    public void show(String content, int imgId) {
        this.show();
        // Clears any earlier listener so a previous action does not fire on this tip.
        setOnClickListener(null);
        setContent(content, imgId);
    }

    /**
     * 显示提示内容
     *
     * @param content
     * @param type
     */
    public void loadView(String content, @CLPageAlertView int type) {
        this.show();
        setOnClickListener(null);

        // Each listed type maps to the same drawable; a type not listed sets no content, so the
        // previous text and image remain.
        switch (type) {
            case NO_COLLECT:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_COUPON:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_LICENSE:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_MESSAGE:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_NET:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_RECORD:
                setContent(content, R.drawable.img_common_replace);
                break;
        }
    }

    /**
     * 显示提示内容
     *
     * @param content
     * @param type
     */
    public void loadView(String content, @CLPageAlertView int type,
                         OnClickListener listener) {
        this.show();
        // Set before the switch, so an unknown type can still drop it in the default branch.
        setOnClickListener(listener);

        switch (type) {
            case NO_COLLECT:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_COUPON:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_LICENSE:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_MESSAGE:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_NET:
                setContent(content, R.drawable.img_common_replace);
                break;
            case NO_RECORD:
                setContent(content, R.drawable.img_common_replace);
                break;
            default:
                // An unknown type removes the listener again, so only the listed types end up
                // clickable.
                setOnClickListener(null);
                break;
        }
    }

    /**
     * 隐藏提示内容
     */
    public void hide() {
        // Collapses this view and clears both loading states; the alert layout is made visible
        // again by the next show().
        setVisibility(GONE);

        contentLoadingView.hideImmediately();
        isShowContentLoading = false;

        pageLoadingView.setVisibility(GONE);
        pageLoadingView.reset();
        isShowPageLoading = false;
    }

    /**
     * Source-retained marker for the NO_ type ints; it performs no value check itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPageAlertView {
    }

    /**
     * Type codes accepted by loadView; at present each one selects the same image.
     */
    public static final int NO_COLLECT = 0;
    public static final int NO_COUPON = 1;
    public static final int NO_LICENSE = 2;
    public static final int NO_MESSAGE = 3;
    public static final int NO_NET = 4;
    public static final int NO_RECORD = 5;
}
