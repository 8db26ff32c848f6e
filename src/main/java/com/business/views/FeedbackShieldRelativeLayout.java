/*
 * RelativeLayout that can be set from XML to take all touch events away from its children,
 * controlled by the clfb_intercept styleable attribute, which defaults to false.
 */
package com.business.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.common.assistant.R;

/**  RelativeLayout 拦截事件的类
 */
public class FeedbackShieldRelativeLayout extends RelativeLayout {

    private boolean mIntercept = false;

    public FeedbackShieldRelativeLayout(Context context) {
        this(context, null);
    }

    public FeedbackShieldRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // The attribute is read once at construction and there is no setter, so the intercept
        // choice is fixed for the view's life.
        TypedArray attributeSet = context.obtainStyledAttributes(attrs, R.styleable.clfb_ShieldRelativeLayout);
        // 第一个属性：是否拦截
        mIntercept = attributeSet.getBoolean(R.styleable.clfb_ShieldRelativeLayout_clfb_intercept, false);
        attributeSet.recycle();
    }

    /**
     * 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With interception off, the normal RelativeLayout logic decides; with it on, every event
        // is intercepted from the down event onward, so children get no touches.
        if (!mIntercept) {
            return super.onInterceptTouchEvent(event);
        }
        return mIntercept;
    }
}
