/*
 * Lays out a screen whose title bar sits over a scrolling area and fades in as the user scrolls.
 * onFinishCreateView finds the title views, pushes the title below the status bar and applies the
 * style chosen by isWhiteStyle. It then listens to the scroll view: each vertical offset becomes a
 * 0–1 progress that sets the bar background alpha, the title and back-icon colors when
 * isDynamicTextColor allows, and the onScrollChanged hook. Subclasses supply the inner layout
 * through getScrollContentViewId, which inflateView adds into the scroll content frame.
 */
package com.business.activity.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.business.views.TgNestedScrollView;
import com.velvotec.club.R;
import com.common.bis.utils.DipUtils;
import com.common.utils.ColorUtils;
import com.common.utils.StatusBarUtil;

public abstract class BaseScrollActivity extends TgFragmentActivity{
    private LinearLayout titleLayout;
    private TextView guideTitleView;
    private ImageView leftBackView;
    private FrameLayout titleContainer;
    private Drawable toolbarBackgroundDrawable;
    private Drawable whiteBackDrawable;
    private Drawable blackBackDrawable;
    public abstract int getScrollContentViewId();

    @Override
    public int getContentViewId(){
        return R.layout.layout_base_scroll_bar_view;
    }

    public boolean fitSystemWindows() {
        return false;
    }
    @Override
    public boolean isActionBarVisible() {
        return false;
    }
    @Override
    public void onFinishCreateView() {
        blackBackDrawable = ContextCompat.getDrawable(this,R.drawable.ac_back_selector);
        whiteBackDrawable = ContextCompat.getDrawable(this,R.drawable.ic_back_white);
        // One drawable instance is kept and its alpha changed on scroll, so the bar starts fully
        // transparent and becomes visible only as content scrolls.
        toolbarBackgroundDrawable = new ColorDrawable(getToolBarColor());
        toolbarBackgroundDrawable.setAlpha(0);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleContainer = (FrameLayout) findViewById(R.id.title_custom_container);
        leftBackView = (ImageView) findViewById(R.id.left_back_view);
        guideTitleView = (TextView) findViewById(R.id.guide_title_view);
        if(titleLayout != null){
            titleLayout.setBackground(toolbarBackgroundDrawable);
        }
        TgNestedScrollView scrollView = (TgNestedScrollView) findViewById(R.id.scroll_view);
        FrameLayout scrollContentView = (FrameLayout) findViewById(R.id.sub_scroll_content);
        if(titleContainer != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            // A top margin equal to the status bar height keeps the title row clear of the status
            // bar, which content is laid out beneath.
            params.topMargin = StatusBarUtil.getStatusBarHeight(this);
            titleContainer.setLayoutParams(params);
        }
        if(guideTitleView != null){
            guideTitleView.setText(getTitleText());
            guideTitleView.setTextColor(ContextCompat.getColor(this, isWhiteStyle()?R.color.white:R.color.text_222222));
        }
        if(leftBackView != null){
            leftBackView.setImageDrawable(isWhiteStyle()?whiteBackDrawable:blackBackDrawable);
            leftBackView.setOnClickListener(view -> onBackPressed());
        }
        scrollView.setOnScrollChangedListener((scrollView1, l, t, oldl, oldt) -> {
            // Progress is the scroll offset over 30dp in pixels, capped at 1: if 30dp is 90px, a
            // 45px scroll gives 0.5, and anything past 90px stays at 1.
            float process = t*1.0f/DipUtils.dpToPx(30);
            if(process > 1){
                process = 1.0f;
            }
            if(isDynamicTextColor()) {
                updateTextColor(process);
            }
            // The cast truncates, so progress 0.5 gives 127 rather than 128, and full progress
            // gives 255.
            int alpha = (int) (process*255);
            toolbarBackgroundDrawable.setAlpha(alpha);
            onScrollChanged(scrollView1,l,t,oldl,oldt,alpha);
        });
        inflateView(scrollContentView);
    }

    public void setBarAlpha( int alpha){
        // Maps a 0–255 alpha, such as the one passed to onScrollChanged, onto the title view's 0–1
        // alpha.
        guideTitleView.setAlpha(alpha / 255f);
    }
    public boolean isDynamicTextColor(){
        return true;
    }
    /**
     * Called on every scroll event after the bar alpha has been applied, with that same 0–255
     * alpha.
     */
    public void onScrollChanged(TgNestedScrollView v, int l, int t, int oldl, int oldt,int alpha){

    }

    public int getToolBarColor(){
        return ContextCompat.getColor(this, R.color.white);
    }
    public boolean isWhiteStyle(){
        return true;
    }
    protected void inflateView(FrameLayout scrollContentView){
        // Only a positive layout id is inflated, so a subclass returning 0 gets an empty content
        // frame to fill itself by overriding this method.
        if(getScrollContentViewId() > 0) {
            scrollContentView.addView(View.inflate(this, getScrollContentViewId(), null));
        }
    }
    public void updateTextColor(float process){
        if(guideTitleView != null){
            // The start color -1 is the int value of opaque white and the end is black, with
            // progress as the fraction, so the title moves toward black whatever isWhiteStyle
            // returns.
            int color = ColorUtils.evaluate(process,-1,Color.BLACK);
            guideTitleView.setTextColor(color);
        }
        if(leftBackView != null){
            // Below half progress the style's initial icon is kept; at 0.5 and above the opposite
            // icon is shown against the now mostly opaque bar.
            if(process < 0.5){
                leftBackView.setImageDrawable(isWhiteStyle()?whiteBackDrawable:blackBackDrawable);
            }else{
                leftBackView.setImageDrawable(isWhiteStyle()?blackBackDrawable:whiteBackDrawable);
            }
        }
    }
    @Override
    public void setTitle(String title){
        if(guideTitleView != null){
            guideTitleView.setText(title);
        }
    }
    public boolean translucentStatus(){
        return true;
    }
}
