/*
 * Sizes a question image against limits taken from the screen width. init calls setScreenMaxWidth
 * with the display width to derive the limits. onMeasure compares the drawable's aspect ratio with
 * the maxWidth by maxHeight box, then hands the possibly changed spec to the parent class.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.common.bis.utils.DipUtils;

public class QuestionScaleImageVIew extends AutoScaleImageVIew{

    int intrinsicWidth = 0;//真实宽度
    int intrinsicHeight = 0;//真实高度

    int maxHeight;
    int maxWidth;


    int minHeight;
    int minWidth;

    int screenWidth  = 0;
    public QuestionScaleImageVIew(Context context) {
        super(context);
        init();
    }

    public QuestionScaleImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionScaleImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        setScreenMaxWidth(displayMetrics.widthPixels);
    }

    public void setScreenMaxWidth(int maxWidth){
        screenWidth = maxWidth;
        // A width of 1080 gives maxHeight and minWidth of 648 and minHeight of 540. maxWidth is
        // the width less twice DipUtils.dpToPx(16), e.g. 984 if that call returns 48.
        this.minWidth = this.maxHeight = maxWidth * 3/5;
        this.minHeight = maxWidth / 2;
        this.maxWidth = screenWidth - DipUtils.dpToPx(16) * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null){
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
            // An image whose ratio is no wider than the box is capped at maxHeight when it is
            // taller than that. Otherwise it gets a minimum width of minHeight times its ratio, so
            // 300 by 200 gives 540 * 1.5 = 810. A wider image has its width spec forced to
            // maxWidth, keeping the caller's mode.
            if (intrinsicWidth * 1.0f/intrinsicHeight <= maxWidth * 1.0f/ maxHeight){
                if (intrinsicHeight > maxHeight){//就是要控制在规定的区域
                    setMaxHeight(maxHeight);
                    setMinimumWidth(1);
                }
                else{
                    setMinimumWidth((int)(minHeight * (intrinsicWidth*1.0f/intrinsicHeight)));
                }
            }
            else{
                setMinimumWidth(maxWidth);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,MeasureSpec.getMode(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
