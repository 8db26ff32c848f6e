package com.business.core.viewpagerindicator;

/**
 * A pager adapter that gives an icon (usually a state-list drawable) for each page, shown by
 * {@link IconPageIndicator}.
 */
public interface IconPagerAdapter {
    /**
     * Drawable resource for the indicator icon of the page at index.
     */
    int getIconResId(int index);

    int getCount();
}
