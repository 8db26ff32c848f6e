/*
 * A RelativeLayout that passes all four standard constructors through unchanged and, when it has
 * children, looks up the ViewPager with id vpContent before answering canScrollVertically.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.velvotec.club.R;

public class FakeRelativeLayout extends RelativeLayout {

    public FakeRelativeLayout(Context context) {
        super(context);
    }

    public FakeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FakeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if(getChildCount() > 0){
            ViewPager pager = (ViewPager) findViewById(R.id.vpContent);
            if(pager!=null){
                pager.getCurrentItem();
                pager.getAdapter();
            }
        }
        // The answer is always the superclass result; the pager lookup above does not change it.
        return super.canScrollVertically(direction);
    }

}
