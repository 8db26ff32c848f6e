/*
 * Takes pages that register themselves and their scroll reports by page position, and gives out
 * the header's height and translation.
 */
package com.business.core.libs.libraries.clui.ParallaxHeaderViewPager;

public interface ScrollController {
    void registerScrollView(Object key, Scrollable Scrollable);
    void onScroll(float translationY, int pagePosition);
    float getHeaderHeight();
    float getHeaderTransY();
}
