package com.business.core.libs.libraries.clui.indicator;

import java.util.List;

/**
 * The drawn indicator (e.g. a line) of a navigator; follows page events and the item positions.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Gives the positions of the navigator items after each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
