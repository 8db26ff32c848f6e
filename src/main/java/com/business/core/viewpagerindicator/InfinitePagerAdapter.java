package com.business.core.viewpagerindicator;

/**
 * A pager adapter whose page count is virtually endless; getIndicatorCount() gives the number of
 * real pages, and pager positions are folded back with position % getIndicatorCount().
 */
public interface InfinitePagerAdapter {
    /**
     * Drawable resource for the indicator icon of the real page at index.
     */
    int getIconResId(int index);

    /**
     * Number of real pages.
     */
    int getIndicatorCount();
}
