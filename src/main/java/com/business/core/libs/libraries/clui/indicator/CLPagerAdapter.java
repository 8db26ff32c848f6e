/*
 * Provides the page count that CommonNavigator uses as its total indicator count.
 */
package com.business.core.libs.libraries.clui.indicator;

public interface CLPagerAdapter {
    int getIndicatorCount();
}
