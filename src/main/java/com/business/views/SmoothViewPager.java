/*
 * ViewPager subclass that adds only the two standard constructors and no behavior of its own, so
 * it acts as a plain ViewPager.
 */
package com.business.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SmoothViewPager extends ViewPager {
    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
