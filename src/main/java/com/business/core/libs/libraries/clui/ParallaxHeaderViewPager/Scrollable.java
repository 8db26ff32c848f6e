/*
 * A page that scrolls under a shared header. It takes its position, the header height and a
 * controller, can be scrolled to an offset, and returns a translation from needTrans.
 */
package com.business.core.libs.libraries.clui.ParallaxHeaderViewPager;

public interface Scrollable {
    void setPosition(int position);
    void setHeaderHeight(float height);
    void scroll();
    void setLastHeaderY(float lastHeaderY);
    void setScrollController(ScrollController scrollController);
    void scrollVerticallyTo(float yPosition);
    int getCurrentScrollY();

    Scroller needTrans(float transY, float touchSlop);
}
