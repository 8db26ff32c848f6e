/*
 * A subclass of FixedFlingAndDragAppBarLayout that adds nothing and has only the XML-inflation
 * constructor.
 */
package com.velvotec.club.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;

public class CyAppBarLayout extends FixedFlingAndDragAppBarLayout {
    public CyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
