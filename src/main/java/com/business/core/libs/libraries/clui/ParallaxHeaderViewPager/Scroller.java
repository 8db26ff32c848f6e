/*
 * A mutable holder for one vertical scroll distance, returned by Scrollable.needTrans.
 */
package com.business.core.libs.libraries.clui.ParallaxHeaderViewPager;

public class Scroller {

    /** 滑动距离*/
    public float transY = 0;
}
